// Stand-in for the WindView library (com.github.ahmadnemati.wind), which no registry serves: once start() is
// called it shows the pressure and the wind speed with their units and the pressure trend as text.
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.ahmadnemati.wind.enums.TrendType;

public class WindView extends TextView {
    private float pressure;
    private String pressureUnit = "";
    private float windSpeed;
    private String windSpeedUnit = "";
    private TrendType trendType;

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
    }

    public void start() {
        setText(Math.round(pressure) + " " + pressureUnit + " (" + trendType + ")\n" + Math.round(windSpeed) + windSpeedUnit);
    }
}
