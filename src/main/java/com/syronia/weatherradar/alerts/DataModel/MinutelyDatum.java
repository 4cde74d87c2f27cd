package com.syronia.weatherradar.alerts.DataModel;

/**
 * One entry of Minutely.data: precipitation probability and intensity at time.
 */
public class Datum {

    public double precipProbability;
    public double precipIntensity;
    public int time;
}
