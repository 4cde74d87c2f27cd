/*
 * Shows today's weather from the shared app.mainObject. onCreateView inflates the layout, wires
 * the share and rate buttons and looks up the views, then calls setData and adds a banner ad.
 * setData fills the views from mainObject.currently and the first entry of mainObject.daily.data,
 * converting units as the app.getPrefs preferences ask. It leaves pressure and wind speed to
 * setWindView, which feeds the WindView. onResume repeats the filling, and onDestroyView destroys
 * the banner.
 */
package com.syronia.weatherradar.alerts.MainFragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeBannerAd;
import com.github.ahmadnemati.wind.WindView;
import com.github.ahmadnemati.wind.enums.TrendType;
import com.squareup.picasso.Picasso;
import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayCurrentFragment extends Fragment {

    TextView time, date, t_humidity, t_percipation, temp, tempmax, tf_summary, t_windspeed, d_cloud, d_pressure, d_wind;
    TextView e_percipation, e_humidity, e_windspeed, txt_currentsummary, txt_feellike, dd_feellike, dd_humidity, dd_visibility, dd_windDirection, dd_windradius;
    TextView dd_precipationProbility, dd_precipationIntensity, d_uvindex, dd_uvindex, dd_sunrise, dd_sunset, dd_currentsummary, dd_daysummary;
    private TextView ttvisibility, ttcloudcover, ttstormdistance, ttstormbearing;
    /**
     * Holds the last pressure computed by setWindView, in hPa or inHg depending on the "pressure"
     * preference, and is read only there.
     */
    double pressure;
    WindView windView;
    TextView bbtime, bbdate, bbtemp, bbtempmax, bbt_humidity, bbt_percipation;
    ImageView dd_currentImg, MainBg, icon;
    ColorDrawable backgroud;
    private NativeBannerAd nativeBannerAd;
    private NativeBannerAd nativeBannerAd2;
    private NativeBannerAd nativeBannerAd3;
    /**
     * A new banner is built by initAdBanner for each new view and destroyed in onDestroyView.
     */
    AdView madview;
    private LinearLayout linearLayout;
    public DayCurrentFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_day_current, container, false);
        // Audience Network is initialised before initAdBanner, at the end of this method, creates
        // and loads its AdView.
        AudienceNetworkAds.initialize(getActivity());


        // The share and rate buttons each start an activity through ShareUs or RateUs.
        myView.findViewById(R.id.MshareUS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUs();
            }
        });
        myView.findViewById(R.id.MRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateUs();
            }
        });


        // Every lookup must find its view in fragment_day_current, because setData writes to these
        // fields without null checks. tf_summary and txt_currentsummary both hold the
        // tf_currentsummary view.
        time = myView.findViewById(R.id.tf_time);
        date = myView.findViewById(R.id.tf_date);
        temp = myView.findViewById(R.id.tf_temperature);
        icon = myView.findViewById(R.id.tf_mainimage);
        tempmax = myView.findViewById(R.id.tf_minmax);
        tf_summary = myView.findViewById(R.id.tf_currentsummary);
        txt_feellike = myView.findViewById(R.id.tf_feellike);
        dd_feellike = myView.findViewById(R.id.ddd_txt_feellike);
        dd_humidity = myView.findViewById(R.id.ddd_txt_humidity);
        dd_visibility = myView.findViewById(R.id.ddd_txt_visibility);
        dd_windDirection = myView.findViewById(R.id.ddd_winddirection);
        dd_windradius = myView.findViewById(R.id.ddd_winddegree);
        dd_precipationIntensity = myView.findViewById(R.id.ddd_precipintensity);
        dd_precipationProbility = myView.findViewById(R.id.ddd_precipprobability);
        dd_uvindex = myView.findViewById(R.id.ddd_txt_uvindex);
        dd_sunrise = myView.findViewById(R.id.ddd_txt_sunrise);
        dd_sunset = myView.findViewById(R.id.ddd_txt_sunset);
        dd_currentsummary = myView.findViewById(R.id.ddd_currentsummary);
        dd_daysummary = myView.findViewById(R.id.ddd_daysummary);
        dd_currentImg = myView.findViewById(R.id.ddd_currentimg);
        windView = myView.findViewById(R.id.windview);
        txt_currentsummary = myView.findViewById(R.id.tf_currentsummary);
        MainBg = myView.findViewById(R.id.MainBg);
        t_humidity = myView.findViewById(R.id.d_humidity);
        t_percipation = myView.findViewById(R.id.d_precipation);
        d_cloud = myView.findViewById(R.id.d_cloud);
        d_pressure = myView.findViewById(R.id.d_pressure);
        d_uvindex = myView.findViewById(R.id.d_uvindex);
        d_wind = myView.findViewById(R.id.d_wind);
        ttvisibility = myView.findViewById(R.id.tt_visibility);
        ttcloudcover = myView.findViewById(R.id.tt_cloudcover);
        ttstormbearing = myView.findViewById(R.id.tt_nearestStormBearing);
        ttstormdistance = myView.findViewById(R.id.tt_nearestStormDistance);
        linearLayout=(LinearLayout) myView.findViewById(R.id.fb_adView);
        // setData runs only after all the lookups because it writes to every field above. It needs
        // app.mainObject loaded with currently and at least one daily entry.
        setData();
        initAdBanner();
        return myView;
    }

    private void setData() {

        // cloudCover is a fraction from 0 to 1, so 0.437 becomes 43.7 and is shown rounded as
        // "44%".
        d_cloud.setText(Math.round(app.mainObject.currently.cloudCover * 100) + "%");
        d_uvindex.setText(app.mainObject.currently.uvIndex + "");





        // The "temp" preference, default false, selects Celsius; otherwise the source values are
        // shown unchanged as Fahrenheit.
        if (app.getPrefs.getBoolean("temp", false)) {


            // Multiplying (F − 32) by 0.5556 approximates 5/9, so 77°F gives 45 × 0.5556 = 25.002,
            // shown as 25°C. Min and Max take the day's apparent (feels-like) low and high, not
            // the air temperature.
            double tempMax = (app.mainObject.daily.data.get(0).apparentTemperatureHigh - 32.0) * 0.5556;
            double tempMin = (app.mainObject.daily.data.get(0).apparentTemperatureLow - 32.0) * 0.5556;
            double feelLikeCelsius = (app.mainObject.currently.apparentTemperature - 32.0) * 0.5556;

            temp.setText(Math.round((app.mainObject.currently.temperature - 32.0) * 0.5556) + "°C");
            tempmax.setText("Min: " + Math.round(tempMin) + "°C| Max: " + Math.round(tempMax) + "°C");
            txt_feellike.setText("Feel like " + Math.round(feelLikeCelsius) + "°C");



        } else {
            temp.setText(Math.round(app.mainObject.currently.temperature) + "°F");
            tempmax.setText("Min: " + Math.round(app.mainObject.daily.data.get(0).apparentTemperatureLow) + "°F| Max: " + Math.round(app.mainObject.daily.data.get(0).apparentTemperatureHigh) + "°F");
            txt_feellike.setText("Feel like " + Math.round(app.mainObject.currently.apparentTemperature) + "°F");


        }
        // The date comes from today's daily entry and the clock time from currently, both
        // formatted in the device's default time zone.
        date.setText(convertUnixTimetodate(app.mainObject.daily.data.get(0).time));
        time.setText(convertUnixTimetoHour(app.mainObject.currently.time) + "");
        txt_currentsummary.setText(app.mainObject.currently.summary);
        t_humidity.setText(Math.round(app.mainObject.currently.humidity * 100) + "%");
        // precipProbability is a float from 0 to 1, so 0.4 shows as "40 %".
        t_percipation.setText(Math.round(app.mainObject.currently.precipProbability * 100) + " %");
        // Switching on a null icon throws NullPointerException. A value that matches no case
        // leaves the icon and background as the layout or an earlier call set them.
        switch (app.mainObject.currently.icon) {

            case "snow":
                icon.setImageResource(R.drawable.snow);


                // fit() resizes the drawable to MainBg's measured size, waiting for layout if
                // needed.
                Picasso.get().load(R.drawable.bgsnow).fit().into(MainBg);
                break;

            case "rain":
                icon.setImageResource(R.drawable.rain);
                Picasso.get().load(R.drawable.bgrain).fit().into(MainBg);
                break;

            // Several conditions share backgrounds: wind uses the clear-day image, while cloudy,
            // thunderstorm and sleet reuse the rain image.
            case "wind":
                icon.setImageResource(R.drawable.wind);
                Picasso.get().load(R.drawable.bgclearday).fit().into(MainBg);
                break;

            case "partly-cloudy-day":
                icon.setImageResource(R.drawable.cloud_sun);
                Picasso.get().load(R.drawable.bgfog).fit().into(MainBg);

                break;
            case "cloudy":
                icon.setImageResource(R.drawable.cloudss);
                Picasso.get().load(R.drawable.bgrain).fit().into(MainBg);
                break;
            case "partly-cloudy-night":
                icon.setImageResource(R.drawable.cloud_moon);
                Picasso.get().load(R.drawable.bgnight).fit().into(MainBg);
                break;
            case "clear-day":
                icon.setImageResource(R.drawable.clearday);
                Picasso.get().load(R.drawable.bgclearday).fit().into(MainBg);
                break;
            case "clear-night":
                icon.setImageResource(R.drawable.clearnight);
                Picasso.get().load(R.drawable.bgnight).fit().into(MainBg);
                break;
            case "fog":
                icon.setImageResource(R.drawable.d_fog);
                Picasso.get().load(R.drawable.bgfog).fit().into(MainBg);
                break;
            case "thunderstorm":
                icon.setImageResource(R.drawable.lighting);
                Picasso.get().load(R.drawable.bgrain).fit().into(MainBg);
                break;

            case "sleet":
                icon.setImageResource(R.drawable.sleet);
                Picasso.get().load(R.drawable.bgrain).fit().into(MainBg);
                break;

        }
        // Visibility comes from today's daily entry and is shown rounded, without a unit.
        ttvisibility.setText("" + Math.round(app.mainObject.daily.data.get(0).visibility));
        // Shows the same percentage as d_cloud above, without the % sign.
        ttcloudcover.setText("" + Math.round(app.mainObject.currently.cloudCover * 100));


        ttstormdistance.setText(Math.round(app.mainObject.currently.nearestStormDistance) + " miles");
        int bearing = app.mainObject.currently.nearestStormBearing;
        // N is the default and covers bearings of 10 or less and of 350 or more. Each check below
        // claims one band with an inclusive top, so 85 gives E, 260 gives SW and 350 gives N.
        String label = "N";
        if (bearing < 350 && bearing > 280) {

            label = "NW";

        }
        if (bearing <= 280 && bearing > 260) {


            label = "W";

        }
        if (bearing <= 260 && bearing > 190) {


            label = "SW";

        }
        if (bearing <= 190 && bearing > 170) {

            label = "S";

        }
        if (bearing <= 170 && bearing > 100) {

            label = "SE";

        }
        if (bearing <= 100 && bearing > 80) {

            label = "E";

        }
        if (bearing <= 80 && bearing > 10) {

            label = "NE";

        }
        ttstormbearing.setText(label);


        // Wind direction is taken from today's daily entry, not from currently.
        dd_windradius.setText(app.mainObject.daily.data.get(0).windBearing + "°");

        // compassLabel applies the storm-bearing bands, so a bearing of 200 shows as "SW, 200°".
        d_wind.setText(compassLabel(app.mainObject.daily.data.get(0).windBearing) + ", " + app.mainObject.daily.data.get(0).windBearing + "°");


        // Pressure and wind speed are filled by setWindView, which onResume also calls directly
        // after setData.
        setWindView();


        // Sunrise and sunset follow the same 12- or 24-hour preference as the current time.
        dd_sunrise.setText(convertUnixTimetoHour(app.mainObject.daily.data.get(0).sunriseTime));
        dd_sunset.setText(convertUnixTimetoHour(app.mainObject.daily.data.get(0).sunsetTime));
    }

    /**
     * The compass label of a bearing, in the same bands as the storm bearing's above.
     */
    private static String compassLabel(int bearing) {
        // The tops rise in order, and the first one at or above the bearing picks the label. For
        // example, 200 passes 10 through 190 and stops at 260, giving SW. Values above 349 fall
        // through to N, and negative values land in the first band, also N.
        int[] bandTops = {10, 80, 100, 170, 190, 260, 280, 349};
        String[] labels = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        for (int i = 0; i < bandTops.length; i++) {
            if (bearing <= bandTops[i]) {
                return labels[i];
            }
        }
        return "N";
    }

    /**
     * Formats a full weekday name, a two-digit day, a short month name and a four-digit year,
     * using the default locale and time zone.
     */
    String convertUnixTimetodate(int timeinUnix) {
        // The L makes the product a long; an int product would overflow for any time more than
        // about 25 days after the epoch.
        Date date = new Date(timeinUnix * 1000L); // *1000 is to convert it to Java datetype milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM, yyyy");
        String formattedTime = sdf.format(date);
        return formattedTime;
    }

    /**
     * The "time" preference, default false, picks a 12-hour clock with a marker, so 18:05 shows as
     * "06:05 PM" instead of "18:05".
     */
    String convertUnixTimetoHour(int timeinUnix) {
        Date date = new Date(timeinUnix * 1000L); // *1000 is to convert it to Java datetype milliseconds
        SimpleDateFormat sdf = null;
        if (app.getPrefs.getBoolean("time", false)) {
            sdf = new SimpleDateFormat("hh:mm a");
        } else {
            sdf = new SimpleDateFormat("HH:mm");
        }
        String formattedTime = sdf.format(date);
        return formattedTime;
    }

    private void setWindView() {


//pressure/33.863886 = hPa in hg
        if (app.getPrefs.getBoolean("pressure", false)) {
            // Multiplying hPa by 0.02953 gives inches of mercury, so 1013 hPa is 29.91, which the
            // rounding below shows as 30.
            pressure = app.mainObject.daily.data.get(0).pressure * 0.02953;
            d_pressure.setText(Math.round(pressure) + " hg");


            windView.setPressureUnit("in Hg");
        } else {

            pressure = app.mainObject.daily.data.get(0).pressure;
            d_pressure.setText(Math.round(pressure) + " hPa");
            windView.setPressureUnit("in hPa");
        }
        // In both units the WindView receives the pressure rounded to a whole number.
        windView.setPressure(Math.round(pressure));


        // Today's daily wind speed is multiplied by 1.609, the miles-to-kilometres factor, and
        // always shown in km/h, so 10 becomes 16.09, shown as 16.
        double windKmh = app.mainObject.daily.data.get(0).windSpeed * 1.609;
        windView.setWindSpeed(Math.round(windKmh));
        windView.setWindSpeedUnit(" km/h");
        // The trend arrow is fixed at UP; nothing here compares the value with an earlier reading.
        windView.setTrendType(TrendType.UP);
        windView.start();
    }

    public void RateUs() {
        // Uses the running app's own package name, so the store page that opens is always this
        // app's.
        String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object

        // The market: URI needs an app that handles it; without one, the store's web page opens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Sends a fixed recommendation text, with a store link built from a hard-coded package name,
     * through the system chooser. Any exception is caught and ignored, so a failure shows nothing.
     */
    public void ShareUs() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareBody = "";
            shareBody = shareBody + "\nLet me recommend you this application\n\n";
            shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + "com.syronia.weatherradar.alerts" + "\n\n";

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Weather App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    private void initAdBanner() {

        // The placement id comes from the banner_oid string. The banner is 50dp high and is added
        // to the fb_adView container before it loads.
        madview = new AdView(getActivity(), getResources().getString(R.string.banner_oid), AdSize.BANNER_HEIGHT_50);

        linearLayout.addView(madview);
        madview.loadAd();
    }


    /**
     * Re-reads app.mainObject and the unit and clock preferences on each resume. On first display
     * setData therefore runs twice, once from onCreateView and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();
        setWindView();
    }

    @Override
    public void onDestroyView() {
        // The banner made in onCreateView goes with its view; a new view makes a new one.
        madview.destroy();
        super.onDestroyView();
    }
}
