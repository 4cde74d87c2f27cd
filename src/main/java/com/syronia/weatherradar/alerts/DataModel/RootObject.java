/*
 * Whole forecast: position, timezone and offset, plus current, minutely, hourly and daily blocks.
 */
package com.syronia.weatherradar.alerts.DataModel;

public class RootObject {

    public String timezone;
    public Hourly hourly;
    public Minutely minutely;
    public Currently currently;
    public double latitude;
    public double offset;
    public double longitude;
    public Daily daily;
}
