/*
 * Forecast response: a list of timed myList entries plus the City they describe.
 */
package com.syronia.weatherradar.alerts.DataModel.ModelOpenWeather;

import java.util.List;

public class WeatherForecastResult {
    public String cod;
    public double message;
    public int cnt;
    public List<myList> list;
    public City city;
}
