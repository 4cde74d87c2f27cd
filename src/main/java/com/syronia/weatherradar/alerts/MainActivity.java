/*
 * Shows a weather forecast for the location held in app.curent_location. onCreate binds the views,
 * fonts, bottom sheet and gesture detector, then starts apiRequest, which fetches a RootObject off
 * the main thread and fills the current-conditions views and two horizontal lists on the main
 * thread. Taps on hourly items rewrite the main panel from the stored hourly data, and taps on
 * daily items fill the bottom sheet's views from the stored daily data. The fields object, hourly
 * and the three day-of-month ints are set only by a successful fetch and read by both tap
 * handlers. An upward fling expands the sheet, and the sheet's state callback swaps its arrow and
 * label.
 */
package com.syronia.weatherradar.alerts;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.DataModel.Hourly;
import com.syronia.weatherradar.alerts.DataModel.RootObject;
import com.syronia.weatherradar.alerts.RecyclerViewAdapters.DailyAdapter;
import com.syronia.weatherradar.alerts.RecyclerViewAdapters.HourlyAdapter;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.ApiClient;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.IOpenWeatherApi;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the two adapters' tap callbacks and both gesture listener interfaces, so the activity
 * itself is passed as the listener to the adapters and to the gesture detector.
 */
public class MainActivity extends Activity implements DailyAdapter.OnDayClick, HourlyAdapter.OnHourClick,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private static final String TAG = "Meer";
    RecyclerView HourlyrecyclerView, DailyrecyclerView;
    ImageView icon, bgimg,arrowimg;
    /**
     * Hourly block from the last successful fetch; onClick indexes its data list by the adapter
     * position it receives.
     */
    Hourly hourly;
    TextView txt_summary, t_humidity, t_percipation, txt_currentsummary, txt_feellike, tempmax, e_humidity, e_percipation,
            e_windspeed, tf_summary, t_windspeed, bbtxt_summary, bbt_humidity, bbt_percipation, bbtempmax, temp, date,
            bbtxt_currentsummary, bbtxt_feellike, bbtemp, bbdate, time, bbtime,perc,arrowup;
    ImageView bbmainImage;
    /**
     * Whole response from the last successful fetch, null until then; onDayClick reads any daily
     * entry from it and onClick reads daily entries 1 and 2.
     */
    RootObject object;
    private HourlyAdapter Hourlyadapter;
    private DailyAdapter dailyAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Day-of-month values from 1 to 31, set in onSuccess; onClick compares against the last two,
     * while currentdate is only logged.
     */
    int currentdate, tomorrowdate, dayaftertomorrowdate;
    IOpenWeatherApi mService;
    private static final String DEBUG_TAG="Gestures";
    private boolean moving = true;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        temp = findViewById(R.id.temp);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        icon = findViewById(R.id.icon);
        txt_currentsummary = findViewById(R.id.txt_currentsummary);
        txt_feellike = findViewById(R.id.txt_feellike);
        tempmax = findViewById(R.id.tempmax);
        txt_summary = findViewById(R.id.txt_summary);
        t_humidity = findViewById(R.id.t_humidity);
        t_percipation = findViewById(R.id.t_percipation);
        arrowimg = findViewById(R.id.arrowimg);
        arrowup = findViewById(R.id.arrowup);
        bgimg = findViewById(R.id.bgimg);
        bbmainImage = findViewById(R.id.bbmainImage);
        bbtemp = findViewById(R.id.bbtemp);
        bbdate = findViewById(R.id.bbdate);
        bbtime = findViewById(R.id.bbtime);
        bbtxt_currentsummary = findViewById(R.id.bbtxt_currentsummary);
        bbtxt_feellike = findViewById(R.id.bbtxt_feellike);
        bbtxt_summary = findViewById(R.id.bbtxt_summary);
        bbtempmax = findViewById(R.id.bbtempmax);
        bbt_humidity = findViewById(R.id.bbt_humidity);
        bbt_percipation = findViewById(R.id.bbt_percipation);
        HourlyrecyclerView = findViewById(R.id.hourlyRecycler);
        DailyrecyclerView = findViewById(R.id.dailyRecycler);
        // BottomSheetBehavior.from requires the view's parent to be a CoordinatorLayout and throws
        // otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        TextView heading,heading2;
         heading=findViewById(R.id.headingperc);
         heading2=findViewById(R.id.headinghumid);
        Typeface alegreyaSans = ResourcesCompat.getFont(getApplicationContext(), R.font.alegreya_sans_sc);
        Typeface adventPro = ResourcesCompat.getFont(getApplicationContext(), R.font.advent_pro_semibold);
       temp.setTypeface(adventPro);
       heading2.setTypeface(alegreyaSans);
       heading.setTypeface(alegreyaSans);
       date.setTypeface(alegreyaSans);
       time.setTypeface(alegreyaSans);

        // The callback only reacts to settled states; onSlide is left empty, so nothing changes
        // while the sheet moves.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                switch (newState) {
                    // Forcing HIDDEN back to COLLAPSED means a downward drag bottoms out at the
                    // collapsed peek instead of leaving the sheet hidden.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.d("Bottom Sheet Behavior", "STATE_HIDDEN");
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;


                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.d("Bottom Sheet Behavior", "STATE_DRAGGING");
                        break;

                    case BottomSheetBehavior.STATE_SETTLING:

                        Log.d("Bottom Sheet Behavior", "STATE_SETTLING");

                        //We are not dragging!
                        break;


                    // When expanded, the arrow points down and the label names the panel a
                    // collapse returns to; COLLAPSED below sets the opposite pair.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.d("Bottom Sheet Behavior", "STATE_EXPANDED");
                        arrowimg.setImageResource(R.drawable.arrowdown);
                        arrowup.setText("Current Weather");
                        //Bottomsheet is fully expanded!

                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.d("Bottom Sheet Behavior", "STATE_COLLAPSED");
                        arrowimg.setImageResource(R.drawable.uparrow);
                        arrowup.setText("Daily Forecast");

                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // The detector must exist before onTouchEvent dereferences it; creating it here in
        // onCreate ensures it is ready before any touch event arrives.
        mDetector = new GestureDetectorCompat(this,this);
        // Set the gesture detector as the double tap
        // listener.
        mDetector.setOnDoubleTapListener(this);
        Log.e(TAG, "onSuccess: ALARM STARTED "          );
        // The fetch starts last, after every view is bound, because onSuccess writes straight into
        // those views.
        apiRequest();

    }

    void apiRequest() {



        mService = ApiClient.getApiInterface(getApplicationContext());
        // Coordinates become strings by concatenation with an empty string, and
        // app.curent_location must be non-null here. The request runs on Schedulers.single(), and
        // the result arrives on the main thread, which is why the callbacks below can touch views
        // directly.
        mService.getWeatherInformation(""+app.curent_location.getLatitude(), ""+app.curent_location.getLongitude())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RootObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RootObject rootObject) {
                        Log.e(TAG, "onSuccess: "+rootObject.timezone );
                        // Stored before the adapters are created at the end of this method, so no
                        // tap callback can run before object and hourly are set.
                        object = rootObject;
                        Toast.makeText(getApplicationContext(),
                                rootObject.timezone,
                            Toast.LENGTH_SHORT).show();
                        // Math.round rounds half up, so 71.5 shows as "72°F".
                        temp.setText(Math.round(rootObject.currently.temperature) + "°F");
                        date.setText(convertUnixTimetodate(rootObject.currently.time));
                        // The clock label comes from the first hourly entry's time rather than
                        // from currently.time.
                        time.setText("" + convertUnixTimetoHour(rootObject.hourly.data.get(0).time));
                        txt_currentsummary.setText(rootObject.currently.summary);
                        // Today's daily entry 0 feeds the summary and min/max.
                        txt_summary.setText(rootObject.daily.data.get(0).summary);
                        // Humidity arrives as a fraction and is scaled, so 0.63 shows as "63%";
                        // precipitation intensity is only rounded before the percent sign, so 0.4
                        // shows as "0%".
                        t_humidity.setText(Math.round(rootObject.currently.humidity * 100) + "%");
                        t_percipation.setText(Math.round(rootObject.currently.precipIntensity) + "%");
                        txt_feellike.setText("Feel like " + Math.round(rootObject.currently.apparentTemperature) + "°F");
                        tempmax.setText("Min: " + Math.round(rootObject.daily.data.get(0).apparentTemperatureLow) + "°F| Max: " + Math.round(rootObject.daily.data.get(0).apparentTemperatureHigh) + "°F");
                        // Stores the day of month of today and the next two days, e.g. 31 gives 1
                        // and 2. onClick compares tapped hours against these.
                        currentdate = Integer.valueOf(convertUnixTimetoday(rootObject.currently.time));
                        // 86400 is the number of seconds in a day; the offsets are added in Unix
                        // seconds and then formatted in the device's time zone.
                        tomorrowdate = Integer.valueOf(convertUnixTimetoday(rootObject.currently.time + 86400));
                        dayaftertomorrowdate = Integer.valueOf(convertUnixTimetoday(rootObject.currently.time + 2 * 86400));
                        Log.e(TAG, "Current date: " + currentdate);

                        // There is no default branch, so an icon string not listed here leaves the
                        // previous image in place.
                        switch (rootObject.currently.icon) {
                            case "clear-day":
                                icon.setImageResource(R.drawable.clearday);
                                break;
                            case "clear-night":
                                icon.setImageResource(R.drawable.clearnight);
                                break;
                            case "rain":
                                icon.setImageResource(R.drawable.rain);
                                break;
                            case "snow":
                                icon.setImageResource(R.drawable.snow);
                                break;
                            case "sleet":
                                icon.setImageResource(R.drawable.sleet);
                                break;
                            case "wind":
                                icon.setImageResource(R.drawable.wind);
                                break;
                            case "fog":
                                icon.setImageResource(R.drawable.fog);
                                break;
                            case "cloudy":
                                icon.setImageResource(R.drawable.cloudss);
                                break;
                            case "partly-cloudy-day":
                                icon.setImageResource(R.drawable.cloud_sun);
                                break;
                            case "partly-cloudy-night":
                                icon.setImageResource(R.drawable.cloud_moon);
                                break;
                            case "thunderstorm":
                                icon.setImageResource(R.drawable.d_thunder);
                                break;


                        }
                        // Both lists get this activity as their tap listener, which routes item
                        // taps to onClick and onDayClick.
                        SetUpRecyclerHourly(rootObject);
                        SetUpRecyclerDaily(rootObject);
                    }

                    // On failure the message is appended to the toast text with no separator; no
                    // adapters are set, so neither tap handler can run.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e(TAG, "onError: "+e.getMessage() );
                        Toast.makeText(getApplicationContext(),
                                "Can't fetch data"+e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Stores the hourly block for onClick and shows its entries in a horizontal, non-reversed
     * list.
     */
    private void SetUpRecyclerHourly(RootObject object) {
        hourly = object.hourly;
        Hourlyadapter = new HourlyAdapter(object.hourly, getApplicationContext(), this);
        HourlyrecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        HourlyrecyclerView.setAdapter(Hourlyadapter);

    }

    /**
     * Shows the daily entries in a horizontal, non-reversed list; onDayClick reads the same
     * entries from object by position.
     */
    private void SetUpRecyclerDaily(RootObject object) {
        hourly = object.hourly;
        dailyAdapter = new DailyAdapter(object.daily, getApplicationContext(), this);
        DailyrecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        DailyrecyclerView.setAdapter(dailyAdapter);

    }


    /**
     * Multiplying by 1000L widens to long before the multiply; in int arithmetic 1,700,000,000 ×
     * 1000 would exceed 2,147,483,647 and wrap. SimpleDateFormat uses the device's default time
     * zone and locale, and "HH:mm" gives 24-hour time, such as "14:05".
     */
    String convertUnixTimetoHour(int unixtime) {
        Date date = new Date(unixtime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Formats a Unix time in seconds as the full weekday name, a two-digit day, a short month name
     * and a four-digit year, all in the default locale and time zone.
     */
    String convertUnixTimetodate(int unixtime) {
        Date date = new Date(unixtime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM, yyyy");
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * "dd" always yields two digits with a leading zero, and callers parse it with
     * Integer.valueOf, so "07" becomes 7.
     */
    String convertUnixTimetoday(int unixtime) {
        Date date = new Date(unixtime * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String formattedDate = sdf.format(date);

        return formattedDate;
    }


    public void CHnageBG(View view) {
        // A random one of the eight backgrounds, as ActivityUnitSetting.ChangeBackground picks.
        int[] myBg = {R.drawable.bgclearday, R.drawable.bgfog, R.drawable.bgrain, R.drawable.bgnight,
                R.drawable.bgnight2, R.drawable.bgclearnight, R.drawable.bgsnow, R.drawable.bgsnow2};
        // Math.random() is in [0, 1), so multiplying by 8 and truncating gives an index from 0 to
        // 7 and never 8.
        bgimg.setImageResource(myBg[(int) (Math.random() * myBg.length)]);
    }

    /**
     * Fills the bottom sheet from daily entry position; position comes from the daily adapter and
     * must be within object.daily.data.
     */
    @Override
    public void onDayClick(int position) {
        Toast.makeText(getApplicationContext(),""+object.daily.data.get(position).icon, Toast.LENGTH_SHORT).show();



        // The high is lowered by one before rounding, so 72.4 becomes 71.4 and shows as "71°F".
        bbtemp.setText(Math.round((object.daily.data.get(position).apparentTemperatureHigh-1)) + "°F");
        bbdate.setText(convertUnixTimetodate(object.daily.data.get(position).time));
        bbt_humidity.setText(Math.round(object.daily.data.get(position).humidity * 100) + "%");
        // Precipitation is printed as the raw double, unrounded, so 0.0125 shows as "0.0125%".
        bbt_percipation.setText(object.daily.data.get(position).precipIntensity + "%");
        // The hour label is the time of the daily entry itself, formatted in the device's time
        // zone.
        bbtime.setText("" + convertUnixTimetoHour(object.daily.data.get(position).time));
        bbtxt_currentsummary.setText(object.daily.data.get(position).summary);
        bbtxt_feellike.setText("Feel like " + Math.round(object.daily.data.get(position).apparentTemperatureHigh) + "°F");


        // Uses the same icon-to-drawable mapping as the current-conditions switch in onSuccess,
        // again with no default branch.
        switch (object.daily.data.get(position).icon) {
            case "clear-day":
                bbmainImage.setImageResource(R.drawable.clearday);
                break;
            case "clear-night":
                bbmainImage.setImageResource(R.drawable.clearnight);
                break;
            case "rain":
                bbmainImage.setImageResource(R.drawable.rain);
                break;
            case "snow":
                bbmainImage.setImageResource(R.drawable.snow);
                break;
            case "sleet":
                bbmainImage.setImageResource(R.drawable.sleet);
                break;
            case "wind":
                bbmainImage.setImageResource(R.drawable.wind);
                break;
            case "fog":
                bbmainImage.setImageResource(R.drawable.fog);
                break;
            case "cloudy":
                bbmainImage.setImageResource(R.drawable.cloudss);
                break;
            case "partly-cloudy-day":
                bbmainImage.setImageResource(R.drawable.cloud_sun);
                break;
            case "partly-cloudy-night":
                bbmainImage.setImageResource(R.drawable.cloud_moon);
                break;
            case "thunderstorm":
                bbmainImage.setImageResource(R.drawable.d_thunder);
                break;
        }

        bbtxt_summary.setText(object.daily.data.get(position).summary);
        bbtempmax.setText("Min: " + Math.round(object.daily.data.get(position).apparentTemperatureLow) + "°F| Max: " + Math.round(object.daily.data.get(position).apparentTemperatureHigh) + "°F");

    }

    /**
     * Rewrites the main panel from hourly entry position, which the hourly adapter supplies;
     * object must already hold at least three daily entries for the date checks below.
     */
    @Override
    public void onClick(int position) {
        Toast.makeText(getApplicationContext(),""+hourly.data.get(position).icon, Toast.LENGTH_SHORT).show();

        // Unlike onSuccess, this temperature is shown without the "°F" suffix.
        temp.setText(""+Math.round(hourly.data.get(position).temperature));
        date.setText(convertUnixTimetodate(hourly.data.get(position).time));
        t_humidity.setText(Math.round(hourly.data.get(position).humidity * 100)+"%");
        t_percipation.setText(hourly.data.get(position).precipIntensity+"%");
        time.setText(""+convertUnixTimetoHour(hourly.data.get(position).time));
        txt_currentsummary.setText(hourly.data.get(position).summary);
        txt_feellike.setText("Feel like "+Math.round(hourly.data.get(position).apparentTemperature)+"°F");

        // Wind and fog map to d_wind and d_fog here, while the other two icon switches use wind
        // and fog.
        switch (hourly.data.get(position).icon){
            case "clear-day":icon.setImageResource(R.drawable.clearday);
                break;
            case "clear-night":icon.setImageResource(R.drawable.clearnight);
                break;
            case "rain":icon.setImageResource(R.drawable.rain);
                break;
            case  "snow":
                icon.setImageResource(R.drawable.snow);
                break;
            case  "sleet":icon.setImageResource(R.drawable.sleet);
                break;
            case  "wind":icon.setImageResource(R.drawable.d_wind);
                break;
            case   "fog":
                icon.setImageResource(R.drawable.d_fog);
                break;
            case "cloudy":icon.setImageResource(R.drawable.cloudss);
                break;
            case "partly-cloudy-day":icon.setImageResource(R.drawable.cloud_sun);
                break;
            case  "partly-cloudy-night":icon.setImageResource(R.drawable.cloud_moon);
                break;
            case "thunderstorm":icon.setImageResource(R.drawable.d_thunder);
                break;
        }
        // Only hours whose day of month equals tomorrowdate or dayaftertomorrowdate change the
        // daily summary, using daily entries 1 and 2. Any other day keeps the previous summary
        // text. This requires at least three daily entries.
        int tappeddate=Integer.valueOf(convertUnixTimetoday(hourly.data.get(position).time));
        if (tappeddate==tomorrowdate){

            txt_summary.setText(object.daily.data.get(1).summary);
        }
        if (tappeddate==dayaftertomorrowdate){
            txt_summary.setText(object.daily.data.get(2).summary);
        }

        // The range is the hour's own temperature minus and plus one, each rounded: 70.6 gives
        // "Min: 70°F| Max: 72°F".
        tempmax.setText("Min: "+Math.round(hourly.data.get(position).temperature-1)+"°F| Max: "+Math.round(hourly.data.get(position).temperature+1)+"°F");
    }

    /**
     * Assigned in onCreate and used by onTouchEvent to turn raw touch events into fling callbacks.
     */
    private GestureDetectorCompat mDetector;

    /**
     * The detector's return value is ignored; the result always comes from Activity.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){


        this.mDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning false reports the down event as not consumed; GestureDetector still reports a
        // fling on the matching up event.
        return false;
    }

    /**
     * Only the start and end points decide the outcome; velocity is ignored. An upward swipe (code
     * 1) expands the sheet and reports the fling consumed, and every other direction returns false
     * and leaves the sheet alone.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {


        int direction=getDirection(event1.getX(),event1.getY(),event2.getX(),event2.getY());

        switch(direction){
            case 1:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }




    /**
     * Returns 1 for up, 2 for left, 3 for down, 4 for right and 0 for the boundary angles no
     * branch accepts. An angle of exactly 135 counts as up, exactly 45 as right and exactly -135
     * as down.
     */
    private int getDirection(float x1,float y1,float x2, float y2){
        // The y difference is reversed because screen y grows downwards. A swipe from (100, 500)
        // to (110, 200) gives atan2(300, 10), about 88°, which is up.
        double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));

        // Angles are measured counter clockwise from the positive x axis
        // (screen y grows downwards, so y1 - y2 is positive for an upward swipe).
        // 45° to 135° is UP
        // 135° to 180° and -180° to -135° is LEFT
        // -135° to -45° is DOWN
        // -45° to 45° is RIGHT

        if (angle > 45 && angle <= 135) {
            // 45 < UP <= 135
            return 1;
        }
        // A perfectly horizontal left swipe yields 180 or -180, depending on the sign of zero in
        // y1 - y2, and neither side of this test accepts those values.
        if (angle >= 135 && angle < 180 || angle < -135 && angle > -180) {
            // 135 <= LEFT < 180
            // -180 < LEFT < -135
            return 2;
        }
        if (angle < -45 && angle >= -135) {
            // -135 <= DOWN < -45
            return 3;
        }
        if (angle > -45 && angle <= 45) {
            // -45 < RIGHT <= 45
            return 4;
        }
        // Reached only for exactly -45, 180 or -180, since every other angle falls into one of the
        // four ranges above.
        return 0;
    }
}
