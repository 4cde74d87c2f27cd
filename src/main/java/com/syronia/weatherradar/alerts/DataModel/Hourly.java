package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

/**
 * Hourly block; each element of data is one HourlyDatum entry.
 */
public class Hourly {

    public String summary;
    public String icon;
    public List<HourlyDatum> data;
}
