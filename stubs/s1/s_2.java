package s1;

/**
 * Stand-in for the Google Mobile Ads SDK's response info: a type only.
 */
public class s_2 {
}
