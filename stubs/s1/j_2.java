package s1;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen content callback: a type only.
 */
public class j_2 {
}
