package com.syronia.weatherradar.alerts.DataModel.ModelOpenWeather;

/**
 * Nothing reads these values yet, so this class declares no fields.
 */
public class Sys {
}
