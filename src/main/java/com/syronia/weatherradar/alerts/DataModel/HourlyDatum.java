/*
 * Holds one hour of the forecast as public fields that have no initializers and no logic. A field
 * the reply leaves out therefore stays 0 or null.
 */
package com.syronia.weatherradar.alerts.DataModel;

/**
 * One entry of Hourly.data. It carries the measurements of Currently except the storm fields, and
 * adds precipType.
 */
public class HourlyDatum {

    public double apparentTemperature;
    public double cloudCover;
    public double temperature;
    public double humidity;
    public double dewPoint;
    public int windBearing;
    public double windGust;
    public int uvIndex;
    public double pressure;
    public double ozone;
    public double precipIntensity;
    public double precipProbability;
    public String summary;
    public int time;
    public double visibility;
    public String precipType;
    public double windSpeed;
    public String icon;
}
