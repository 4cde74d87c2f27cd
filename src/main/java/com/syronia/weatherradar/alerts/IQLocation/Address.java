/*
 * Address parts of a reverse lookup result, from neighbourhood up to country and its code.
 */
package com.syronia.weatherradar.alerts.IQLocation;

public class Address {
    public String neighbourhood;
    public String suburb;
    public String town;
    public String state;
    public String postcode;
    public String country;
    public String country_code;
}
