/*
 * Binds days.data to rows inflated from dailyrow. onBindViewHolder formats the entry's time as a
 * full weekday name, writes its apparent low and high in °F or °C depending on the "temp"
 * preference, and picks the icon through the parallel ICONS and DRAWABLES arrays. Each row's click
 * reports its adapter position to the OnDayClick given at construction, which uses it to index the
 * same list.
 */
package com.syronia.weatherradar.alerts.RecyclerViewAdapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.DataModel.Daily;
import com.syronia.weatherradar.alerts.DataModel.DailyDatum;
import com.syronia.weatherradar.alerts.R;

import java.util.Arrays;
import java.util.Date;

/**
 * Shows one row per daily entry: weekday, icon and low/high temperature. A tapped row is passed
 * on by position.
 */
public class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.ViewHolder> {

    // Icons as HourlyAdapter maps them; an icon not listed leaves the row's image as it was.
    private static final String[] ICONS = {"rain", "snow", "sleet", "wind", "fog", "cloudy",
            "partly-cloudy-day", "clear-day", "partly-cloudy-night", "clear-night", "thunderstorm"};
    /**
     * Parallel to ICONS by index, so both arrays must keep the same length and order. For example,
     * "sleet" at index 2 selects d_cloud.
     */
    private static final int[] DRAWABLES = {R.drawable.d_cloud_rain, R.drawable.d_cloud_snow, R.drawable.d_cloud,
            R.drawable.d_wind, R.drawable.d_fog, R.drawable.d_cloud, R.drawable.d_cloud_sun, R.drawable.d_sun,
            R.drawable.d_cloud_moon, R.drawable.d_moon, R.drawable.d_thunder};

    /**
     * Held by reference, so the row count and contents always come from the current days.data.
     */
    Daily days;
    Context mContext;
    /**
     * Receives the tapped row's position, which can be used as an index into days.data.
     */
    private OnDayClick onDayClick;

    public interface OnDayClick {
        void onDayClick(int position);
    }

    public DailyAdapter(Daily days, Context mContext, OnDayClick onDayClick) {
        this.days = days;
        this.mContext = mContext;
        this.onDayClick = onDayClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dailyrow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes days.data directly, so rows match list order.
        DailyDatum day = days.data.get(position);
        // time is in seconds. Multiplying by 1000L does the math in long, so the millisecond value
        // cannot overflow int. "EEEE" yields the full weekday name.
        holder.dayname.setText(DateFormat.format("EEEE", new Date(day.time * 1000L)));
        // "temp" true means Celsius, converted from Fahrenheit as HourlyAdapter does.
        if (app.getPrefs.getBoolean("temp", false)) {
            // 0.5556 approximates 5/9. A low of 22 gives round(-10 × 0.5556) = round(-5.556) = -6,
            // and a high of 33 gives round(0.5556) = 1, so the row reads "-6°C / 1°C".
            holder.temp.setText(Math.round((day.apparentTemperatureLow - 32) * 0.5556) + "°C / "
                    + Math.round((day.apparentTemperatureHigh - 32) * 0.5556) + "°C");
        } else {
            // Values are shown rounded as received, so a low of 22 and a high of 33 give "22°F /
            // 33°F", as ForecastListsTest expects.
            holder.temp.setText(Math.round(day.apparentTemperatureLow) + "°F / " + Math.round(day.apparentTemperatureHigh) + "°F");
        }
        // A null icon also gives -1 here.
        int icon = Arrays.asList(ICONS).indexOf(day.icon);
        if (icon != -1) {
            holder.img.setImageResource(DRAWABLES[icon]);
        }
    }

    @Override
    public int getItemCount() {
        return days.data.size();
    }

    /**
     * Declared as an inner class so the click listener can reach the adapter's onDayClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayname, temp;
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dayname = itemView.findViewById(R.id.daily_day);
            temp = itemView.findViewById(R.id.daily_temp);
            img = itemView.findViewById(R.id.daily_icon);
            // The position is read when the click happens, not when the row was bound, so it
            // follows rows that have moved since.
            itemView.setOnClickListener(view -> onDayClick.onDayClick(getAdapterPosition()));
        }
    }
}
