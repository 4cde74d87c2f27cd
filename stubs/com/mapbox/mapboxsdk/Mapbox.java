// Stand-in for the Mapbox Maps SDK entry point (com.mapbox.mapboxsdk.Mapbox), whose native map renderer this
// host can't load: it only keeps the context that getInstance was given.
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static Mapbox instance;
    private final Context context;

    private Mapbox(Context context) {
        this.context = context;
    }

    /**
     * The access token is ignored here, unlike Mapbox, which keeps it.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext());
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return instance.context;
    }
}
