// Stand-in for Google Play services' fused location API (com.google.android.gms.location), which needs the
// Play services app: fixes come from the platform LocationManager instead.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
