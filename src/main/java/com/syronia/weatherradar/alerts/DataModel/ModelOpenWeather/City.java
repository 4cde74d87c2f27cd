/*
 * Place block of WeatherForecastResult: id, name, Coord position and country.
 */
package com.syronia.weatherradar.alerts.DataModel.ModelOpenWeather;

public class City {
    public int id;
    public String name;
    public Coord coord;
    public String country;
}
