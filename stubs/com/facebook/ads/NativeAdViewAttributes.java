// Stand-in for the Audience Network ads SDK (com.facebook.ads): colours of a rendered native ad.
package com.facebook.ads;

public class NativeAdViewAttributes {
    /**
     * Each setter here keeps no colour, whereas the real class stores it for rendering.
     */
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }
}
