/*
 * Reverse lookup result: lat and lon arrive as strings, boundingbox as a list of strings, and
 * address split into its parts.
 */
package com.syronia.weatherradar.alerts.IQLocation;

import java.util.List;

public class RootObject {
    public String place_id;
    public String licence;
    public String osm_type;
    public String osm_id;
    public List<String> boundingbox;
    public String lat;
    public String lon;
    public String display_name;
    public Address address;
}
