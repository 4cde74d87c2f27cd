/*
 * One timed forecast entry, with dt as an int timestamp, dt_txt as text, and its condition blocks.
 */
package com.syronia.weatherradar.alerts.DataModel.ModelOpenWeather;

import java.util.List;

public class myList {
    public int dt;
    public Main main;
    public List<Weather> weather;
    public Clouds clouds;
    public Wind wind;
    public Rain rain;
    public Sys sys;
    public String dt_txt;
}
