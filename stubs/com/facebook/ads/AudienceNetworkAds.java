// Stand-in for the Audience Network ads SDK (com.facebook.ads), which this host can't run: no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
