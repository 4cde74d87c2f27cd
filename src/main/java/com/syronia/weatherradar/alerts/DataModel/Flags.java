/*
 * Gson maps the JSON key "nearest-station", which is not a valid Java name, to nearestStation.
 */
package com.syronia.weatherradar.alerts.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Flags {
    public List<String> sources;
    public String units;
    @SerializedName("nearest-station")
    public double nearestStation;
}
