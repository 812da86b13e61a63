package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK flag. There is no remote configuration here: a flag reads
 * false unless a test's own call sets it.
 */
public final class iu {
    /** Whether loads may run on the background executor. */
    public static final iu i = new iu();
    private boolean value;

    public Object e() {
        return this.value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
