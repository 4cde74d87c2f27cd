/*
 * Declares the forecast request as a GET whose latitude and longitude strings fill the path,
 * giving the parsed RootObject once through a Single.
 */
package com.syronia.weatherradar.alerts.RetrofitDarkSky;

import com.syronia.weatherradar.alerts.DataModel.RootObject;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IOpenWeatherApi {
    @GET("forecast/YOUR_DARKSKY_API_KEY/{lat},{lon}")
    Single<RootObject> getWeatherInformation(@Path("lat") String lat,
                                                     @Path("lon") String lon);
}
