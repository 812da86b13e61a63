package z1;

import com.google.android.gms.internal.ads.iu;

/**
 * Stand-in for the Google Mobile Ads SDK's flag reader.
 */
public final class w_2 {
    private static final w_2 reader = new w_2();

    public static w_2 c() {
        return reader;
    }

    public Object b(iu flag) {
        return flag.e();
    }
}
