/*
 * Daily forecast block, whose first data entry DayCurrentFragment uses as today.
 */
package com.syronia.weatherradar.alerts.DataModel;

import java.util.List;

public class Daily {

    public String summary;
    public String icon;
    public List<DailyDatum> data;
}
