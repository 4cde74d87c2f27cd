package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

/**
 * Minutely block; each element of data is one MinutelyDatum entry.
 */
public class Minutely {

    public String summary;
    public String icon;
    public List<MinutelyDatum> data;
}
