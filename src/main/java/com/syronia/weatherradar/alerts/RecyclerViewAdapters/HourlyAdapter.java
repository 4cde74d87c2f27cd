/*
 * Binds hourly forecast entries to list rows, showing each hour's time, temperature, humidity,
 * precipitation chance, wind speed and weather icon. The first row bound for each of today,
 * tomorrow and the day after gets a title bar with the day's name and a native banner ad. Shared
 * flags on app and the recorded header positions keep each header on one row, and they let that
 * row get its header back when it is rebound. A tap on a row sends its adapter position to the
 * OnHourClick given to the constructor. The stored "temp" and "time" preferences choose Celsius or
 * Fahrenheit and 12- or 24-hour times.
 */
package com.syronia.weatherradar.alerts.RecyclerViewAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.mapbox.mapboxsdk.Mapbox;
import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.DataModel.Hourly;
import com.syronia.weatherradar.alerts.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.ViewHolder> {

    private static final String TAG = "HourlyAdapter";

    /**
     * Each entry in data becomes one row, read by position on every bind; row 0 also reads entry 0
     * to fix the reference days.
     */
    Hourly hours;
    Context mContext;
    ColorDrawable backgroud;
    /**
     * Stays -1 until a row claims the matching day header, then holds that row's adapter position
     * so a later bind of the same row can show the header again.
     */
    int headerPosition1 = -1;
    int headerPosition2 = -1;
    int headerPosition3 = -1;
    /**
     * Days of the month, from 1 to 31, for the first entry and the two days after it; they are set
     * only when row 0 binds and are 0 until then.
     */
    int dayNumber1, dayNumber2, dayNumber3;

    private OnHourClick onHourClick;

    public interface OnHourClick {
        void onClick(int position);
    }

    public HourlyAdapter(Hourly hours, Context mContext, OnHourClick onHourClick) {
        this.hours = hours;
        this.mContext = mContext;
        this.onHourClick = onHourClick;
        // A new list, such as a reopened forecast screen, has claimed no header yet.
        app.day1 = false;
        app.day2 = false;
        app.day3 = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.hourlyrow,parent,false);
        return new ViewHolder(view, onHourClick);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are reused, so the header and ad views are hidden first; otherwise a row that
        // once held a header would keep showing it.
        holder.dayname.setVisibility(View.GONE);
        holder.titlebar.setVisibility(View.GONE);
        holder.adsLayout.setVisibility(View.GONE);
        // Header matching on any other row compares against these values, so it depends on row 0
        // having been bound first.
        if (position == 0) {
            dayNumber1 = Integer.valueOf(convertDayNumber(hours.data.get(0).time, 1));
            // day of month one and two days later, so the month end rolls over
            dayNumber2 = Integer.valueOf(convertDayNumber(hours.data.get(0).time + 86400, 1));
            dayNumber3 = Integer.valueOf(convertDayNumber(hours.data.get(0).time + 2 * 86400, 1));
        }
        Log.e(TAG, "onBindViewHolder: "+dayNumber1 );
        Log.e(TAG, "onBindViewHolder: "+dayNumber2 );
        Log.e(TAG, "onBindViewHolder: "+dayNumber3 );
        // The first bound row whose day matches while the app flag is clear gets the header. The
        // flags live on app and are cleared for each new adapter; they stop any later row of this
        // list claiming the same header.
        if ((Integer.valueOf(convertDayNumber(hours.data.get(position).time, 1)) == dayNumber1) && !app.day1) {
            holder.dayname.setVisibility(View.VISIBLE);
            holder.titlebar.setVisibility(View.VISIBLE);
            holder.dayname.setText("Today");
            app.day1 = true;
            headerPosition1 = position;
        }
        if ((Integer.valueOf(convertDayNumber(hours.data.get(position).time, 1)) == dayNumber2) && !app.day2) {
            holder.dayname.setVisibility(View.VISIBLE);
            holder.titlebar.setVisibility(View.VISIBLE);
            holder.dayname.setText("Tomorrow");
            app.day2 = true;
            headerPosition2 = position;
        }
        if ((Integer.valueOf(convertDayNumber(hours.data.get(position).time, 1)) == dayNumber3) && !app.day3) {
            holder.dayname.setVisibility(View.VISIBLE);
            holder.titlebar.setVisibility(View.VISIBLE);
            holder.dayname.setText(convertDayNumber(hours.data.get(position).time, 2));
            app.day3 = true;
            headerPosition3 = position;
        }

        // The flags stop the blocks above from firing again once a header is claimed, so these
        // checks put the header back when its recorded position is rebound. They also run in the
        // same bind that claims it, which is where the ad layout is shown and a banner load
        // starts.
        if (headerPosition1 != -1) {
            if (app.day1 && (position == headerPosition1)) {
                holder.dayname.setVisibility(View.VISIBLE);
                holder.titlebar.setVisibility(View.VISIBLE);
                holder.dayname.setText("Today");
                holder.adsLayout.setVisibility(View.VISIBLE);
                holder.setNativeAds();
            }
        }
        if (headerPosition2 != -1) {
            if (app.day2 && (position == headerPosition2)) {
                holder.dayname.setVisibility(View.VISIBLE);
                holder.titlebar.setVisibility(View.VISIBLE);
                holder.dayname.setText("Tomorrow");
                holder.adsLayout.setVisibility(View.VISIBLE);
                holder.setNativeAds();
            }
        }
        if (headerPosition3 != -1) {
            if (app.day3 && (position == headerPosition3)) {
                holder.dayname.setVisibility(View.VISIBLE);
                holder.titlebar.setVisibility(View.VISIBLE);
                holder.dayname.setText(convertDayNumber(hours.data.get(position).time, 2));
                holder.adsLayout.setVisibility(View.VISIBLE);
                holder.setNativeAds();
            }
        }

        // Humidity and precipitation probability are fractions; for example 0.65 becomes 65.0
        // after scaling and rounds to 65%.
        holder.tthumdity.setText(Math.round((hours.data.get(position).humidity) * 100.0) + "%");
        holder.ttprecip.setText(Math.round((hours.data.get(position).precipProbability) * 100.0) + "%");
        // Wind speed is rounded to a whole number and shown with the unit "miles".
        holder.ttwind.setText(Math.round(hours.data.get(position).windSpeed) + " miles");
        holder.txttime.setText(convertUnixTime(hours.data.get(position).time));
        // With "temp" set, the Fahrenheit value is converted. For example 68°F gives (68 - 32) ×
        // 0.5556 = 20.0016, which rounds to 20°C; without it, 68 is shown as 68°F.
        if (app.getPrefs.getBoolean("temp", false)){
            holder.txttemperature.setText(Math.round((hours.data.get(position).temperature - 32) * 0.5556) + "°C");
        }else {
            holder.txttemperature.setText(Math.round(hours.data.get(position).temperature) + "°F");
        }

        String currentIcon = hours.data.get(position).icon;

        // Each icon string picks a drawable, and sleet shares the plain cloud image. Any string
        // not listed leaves the image view unchanged.
        switch (currentIcon) {
            case "rain":
                holder.img.setImageResource(R.drawable.d_cloud_rain);
                break;

            case "snow":
                holder.img.setImageResource(R.drawable.d_cloud_snow);
                break;

            case "sleet":
                holder.img.setImageResource(R.drawable.d_cloud);
                break;

            case "wind":
                holder.img.setImageResource(R.drawable.d_wind);
                break;

            case "fog":
                holder.img.setImageResource(R.drawable.d_fog);
                break;

            case "cloudy":
                holder.img.setImageResource(R.drawable.d_cloud);
                break;

            case "partly-cloudy-day":
                holder.img.setImageResource(R.drawable.d_cloud_sun);
                break;

            case "clear-day":
                holder.img.setImageResource(R.drawable.d_sun);
                break;

            case "partly-cloudy-night":
                holder.img.setImageResource(R.drawable.d_cloud_moon);
                break;

            case "clear-night":
                holder.img.setImageResource(R.drawable.d_moon);
                break;

            case "thunderstorm":
                holder.img.setImageResource(R.drawable.d_thunder);
                break;

        }

    }

    @Override
    public int getItemCount() {
        return hours.data.size();
    }

    /**
     * Holds the views of one row and the banner ad shown when the row carries a day header, and
     * passes row taps on to the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txttemperature, txttime, dayname, tthumdity, ttwind, ttprecip;
        ImageView img;
        private HourlyAdapter.OnHourClick onHourClick;
        LinearLayout titlebar,adsLayout;
        /**
         * Owned by this holder; setNativeAds destroys the old banner before it makes a new one, so
         * a holder has at most one live banner.
         */
        private NativeBannerAd nativeBannerAd;

        /**
         * Each call releases the last banner, then builds and loads a new one. On load its view
         * takes the place of any earlier one in adsLayout.
         */
        private void setNativeAds() {
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }
            // The placement id comes from a string resource, and the ad is built with the
            // application context that Mapbox returns.
            nativeBannerAd = new NativeBannerAd(Mapbox.getApplicationContext(), Mapbox.getApplicationContext().getString(R.string.nativeBanner_ad_oid));
            nativeBannerAd.loadAd();
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load shows the ad error message as a short toast, and the ad layout
                    // stays empty.
                    Toast.makeText(mContext, "" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The banner is drawn 50 dp high with a gray background, white text and a dark
                    // gray button.
                    if (nativeBannerAd.isAdLoaded()) {
                        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                                .setBackgroundColor(Color.GRAY)
                                .setButtonTextColor(Color.WHITE)
                                .setTitleTextColor(Color.WHITE)
                                .setDescriptionTextColor(Color.WHITE)
                                .setButtonColor(Color.DKGRAY);
                        View adView = NativeBannerAdView.render(Mapbox.getApplicationContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, viewAttributes);
                        adsLayout.removeAllViews();
                        adsLayout.addView(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

        }

        public ViewHolder(@NonNull View itemView, OnHourClick onHourClick) {
            super(itemView);
            txttemperature = itemView.findViewById(R.id.tthour);
            txttime = itemView.findViewById(R.id.tttemp);
            img = itemView.findViewById(R.id.tticon);
            dayname = itemView.findViewById(R.id.dayname);
            titlebar = itemView.findViewById(R.id.titlebar);
            tthumdity = itemView.findViewById(R.id.tthumdity);
            ttwind = itemView.findViewById(R.id.ttwind);
            ttprecip = itemView.findViewById(R.id.ttprecip);
            adsLayout = itemView.findViewById(R.id.adsLayout);

            this.onHourClick = onHourClick;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
            // mid-update, and that value is passed on unchanged.
            onHourClick.onClick(getAdapterPosition());
        }
    }

    /**
     * Formats a Unix time in seconds as the hour of day in the device time zone. With "time" set,
     * 15:05 is shown as "3:05 PM", otherwise as "15:05".
     */
    String convertUnixTime (int time){
        // Seconds are widened to long before the multiply. For example 1,600,000,000 × 1000 is far
        // past the int limit of 2,147,483,647.
        Date date = new Date(time * 1000L);
        SimpleDateFormat jdf;
        if (app.getPrefs.getBoolean("time", false)){
            jdf = new SimpleDateFormat("h:mm a");
        }else {
            jdf = new SimpleDateFormat("HH:mm");
        }
        return jdf.format(date);
    }

    /**
     * Type 1 returns the two-digit day of the month, such as "07", which callers parse to 7. Any
     * other type returns the full weekday name in the device locale, such as "Wednesday".
     */
    String convertDayNumber(int time, int type){
        Date date = new Date(time * 1000L);
        String dayOfMonth = (String) DateFormat.format("dd", date);
        String dayWeek = (String) DateFormat.format("EEEE", date);
        if (type == 1){
            return dayOfMonth;
        }else {
            return dayWeek;
        }

    }

}
