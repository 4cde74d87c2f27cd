/*
 * Holds current conditions. DayCurrentFragment reads time as Unix seconds, reads cloudCover,
 * humidity and precipProbability as fractions from 0 to 1, and reads temperatures as Fahrenheit.
 */
package com.syronia.weatherradar.alerts.DataModel;

public class Currently {

    public int time;
    public String summary;
    public String icon;
    public int nearestStormDistance;
    public int nearestStormBearing;
    public float precipProbability;
    public float precipIntensity;
    public double pressure;
    public double temperature;
    public double dewPoint;
    public double apparentTemperature;
    public double ozone;
    public int uvIndex;
    public double windGust;
    public double windSpeed;
    public int windBearing;
    public double humidity;
    public double cloudCover;
    public double visibility;
}
