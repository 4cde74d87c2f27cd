package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

/**
 * Response flags: the list of source names and the units string.
 */
public class Flags {
    public List<String> sources;
    public String units;
    public double __invalid_name__nearest_station;
}
