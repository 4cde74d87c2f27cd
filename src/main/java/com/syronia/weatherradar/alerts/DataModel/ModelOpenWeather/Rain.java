/*
 * Declares no fields, so the rain entry of a myList holds no values.
 */
package com.syronia.weatherradar.alerts.DataModel.ModelOpenWeather;

public class Rain {
}
