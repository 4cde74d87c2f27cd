/*
 * Retrofit declaration of a reverse geocoding call that emits the place as one RxJava Single of
 * RootObject.
 */
package com.syronia.weatherradar.alerts.IQLocation;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InterfaceLocationIQ {

    /**
     * Every argument, the coordinates included, is sent as a String query parameter.
     */
    @GET("v1/reverse.php?")
    Single<RootObject> reverseLookup(@Query("key") String key,
                                             @Query("lat") String lat,
                                             @Query("lon") String lon,
                                             @Query("format") String format);
}
