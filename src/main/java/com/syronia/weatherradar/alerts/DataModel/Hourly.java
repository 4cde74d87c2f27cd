package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

/**
 * Hourly block; each element of data is one Datum2 entry.
 */
public class Hourly {

    public String summary;
    public String icon;
    public List<Datum2> data;
}
