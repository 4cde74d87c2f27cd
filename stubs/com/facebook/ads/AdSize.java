// Stand-in for the Audience Network ads SDK (com.facebook.ads): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
