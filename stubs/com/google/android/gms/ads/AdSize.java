// Stand-in for the Google Mobile Ads SDK, which is not served here: the one size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
