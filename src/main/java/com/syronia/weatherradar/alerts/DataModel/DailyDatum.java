/*
 * Holds one day of the forecast as public fields that have no initializers, so a field the reply
 * leaves out stays 0 or null. Each DailyAdapter row reads time, icon and apparentTemperatureLow
 * and High from one entry.
 */
package com.syronia.weatherradar.alerts.DataModel;

/**
 * One entry of Daily.data. time, sunriseTime and sunsetTime are Unix seconds that the fragment
 * multiplies by 1000L. From the first entry, the fragment also reads
 * apparentTemperatureHigh/Low, visibility, windBearing, windSpeed and pressure.
 */
public class DailyDatum {

    public int sunsetTime;
    public double ozone;
    public double apparentTemperatureMin;
    public int apparentTemperatureMaxTime;
    public double windSpeed;
    public int apparentTemperatureLowTime;
    public double precipProbability;
    public int precipIntensityMaxTime;
    public double windGust;
    public int apparentTemperatureMinTime;
    public int uvIndexTime;
    public double pressure;
    public double precipIntensity;
    public String summary;
    public String precipType;
    public double temperatureLow;
    public double temperatureMax;
    public int temperatureLowTime;
    public double humidity;
    public int time;
    public int temperatureMaxTime;
    /**
     * LaunchTest sets this to 90 on the first entry, and the Today page then shows "E, 90°".
     */
    public int windBearing;
    public double temperatureMin;
    public double cloudCover;
    public double precipIntensityMax;
    public int sunriseTime;
    public String icon;
    public int temperatureMinTime;
    public int temperatureHighTime;
    public double moonPhase;
    public int uvIndex;
    public double temperatureHigh;
    public double dewPoint;
    /**
     * Read as Fahrenheit and converted to Celsius by DailyAdapter when "temp" is set. For example,
     * a low of 22 shows as 22°F or -6°C.
     */
    public double apparentTemperatureLow;
    public int apparentTemperatureHighTime;
    public double apparentTemperatureMax;
    public double apparentTemperatureHigh;
    public int windGustTime;
    public double visibility;
}
