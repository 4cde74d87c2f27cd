package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

/**
 * Minutely block; each element of data is one Datum entry.
 */
public class Minutely {

    public String summary;
    public String icon;
    public List<Datum> data;
}
