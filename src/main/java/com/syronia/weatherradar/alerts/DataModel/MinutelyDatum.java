/*
 * A plain holder with no initializers, so unset fields stay 0 or null.
 */
package com.syronia.weatherradar.alerts.DataModel;

/**
 * One entry of Minutely.data: precipitation probability and intensity at time.
 */
public class MinutelyDatum {

    public double precipProbability;
    public double precipIntensity;
    public int time;
}
