// Stand-in for Google Play services' fused location API (com.google.android.gms.location): the update settings.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval;

    /**
     * Priority is ignored here, unlike Play services, which stores it.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        return this;
    }

    long getInterval() {
        return interval;
    }
}
