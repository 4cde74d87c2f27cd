/*
 * Runs a unit-settings screen with four labeled two-way toggles, set from saved preferences when
 * it opens. On Done, each toggle's state is passed to the matching app method, and a repeating
 * daily notification is scheduled or cancelled. The screen then closes. A random background image
 * and a banner ad are shown on the screen as well.
 */
package com.syronia.weatherradar.alerts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.squareup.picasso.Picasso;
import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.NoticationHelper.NotificationHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivityUnitSetting extends AppCompatActivity {

    Button btnDone;
    JellyToggleButton tempbtn;
    JellyToggleButton timebtn;
    JellyToggleButton notificationbtn;
    JellyToggleButton pressurebtn;
    JellyToggleButton percipationbtn;
    AdView mAdView;
    private LinearLayout linearLayout;

    /**
     * Picks one of eight background drawables at random and loads it into the main background view
     * with Picasso, scaled to fit the view.
     */
    public void ChangeBackground() {
        ArrayList<Integer> myBg = new ArrayList<Integer>();
        myBg.add(R.drawable.bgclearday);
        myBg.add(R.drawable.bgfog);
        myBg.add(R.drawable.bgrain);
        myBg.add(R.drawable.bgnight);
        myBg.add(R.drawable.bgnight2);
        myBg.add(R.drawable.bgclearnight);
        myBg.add(R.drawable.bgsnow);
        myBg.add(R.drawable.bgsnow2);

        // The range 0 to 7 matches the eight list entries; adding or removing a drawable requires
        // changing max, or get will go out of bounds or skip images.
        int min = 0;
        int max = 7;

        int RandomNumber = generate(min,max);
        ImageView bgimage = findViewById(R.id.mainBackground);
        Picasso.get().load(myBg.get(RandomNumber)).fit().into(bgimage);
    }
    /**
     * Returns a uniform integer from min to max inclusive: with 0 and 7, Math.random() of 0.99
     * gives 0.99 × 8 = 7.92, truncated to 7, and 0.0 gives 0.
     */
    public int generate(int min, int max) {

        return min + (int)(Math.random() * ((max - min) + 1));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unit_setting);
        // The ad SDK is initialized before initAdBanner loads the banner.
        AudienceNetworkAds.initialize(ActivityUnitSetting.this);
        this.timebtn = findViewById(R.id.jellytime);
        ChangeBackground();
        initAdBanner();
        this.notificationbtn = findViewById(R.id.jellywind);
        this.tempbtn = findViewById(R.id.jelly);
        this.pressurebtn = findViewById(R.id.jellypressure);
        this.btnDone = findViewById(R.id.btnDone);
        // Labels are applied before preferences set the checked state, and the right-hand label is
        // the option chosen when checked, as in "C" for Celsius.
        setUpToogle(this.tempbtn,"F","C");
        setUpToogle(this.notificationbtn,"OFF","ON");
        setUpToogle(this.timebtn,"24","12");
        setUpToogle(this.pressurebtn,"hPa","hg");
        // Temperature, time and pressure default to unchecked when never saved, while
        // notifications default to on.
        boolean isCelsius = app.getPrefs.getBoolean("temp", false);
        boolean is12Hour = app.getPrefs.getBoolean("time", false);
        boolean isPressureHg = app.getPrefs.getBoolean("pressure", false);
        boolean isNotificationOn = app.getPrefs.getBoolean("notification", true);
        if (isCelsius) {
            tempbtn.setChecked(true);
        }
        if (is12Hour) {
            timebtn.setChecked(true);
        }
        if (isNotificationOn) {
            notificationbtn.setChecked(true);
        }
        if (isPressureHg) {
            pressurebtn.setChecked(true);
        }
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle maps checked to the right-label option and unchecked to the
                // left-label option, so every setting is written on each Done press, even
                // unchanged ones.
                if (timebtn.isChecked()) {
                    app.ChangeTo12();
                } else {
                    app.ChangeTo24();
                }
                if (tempbtn.isChecked()) {
                    app.ChangeToC();
                } else {
                    app.ChangeToF();
                }
                if (notificationbtn.isChecked()) {
                    app.TurnOnNotification();
                } else {
                    app.TurnOFFNotification();
                }
                if (pressurebtn.isChecked()) {
                    app.ChangeTohg();
                } else {
                    app.ChangeTohpa();
                }
                // The alarm time is 15:20:00 on the current date; the calendar keeps today's date
                // and current milliseconds.
                if (notificationbtn.isChecked()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 15);
                    calendar.set(Calendar.MINUTE,20);
                    calendar.set(Calendar.SECOND,0);
                    startAlarm(calendar);
                } else {
                    cancelAlarm();
                }
                Toast.makeText(getApplicationContext(), "Seting Updated", Toast.LENGTH_SHORT).show();
                // Closes the screen after saving, returning to the previous screen.
                onBackPressed();
            }
        });
    }
    /**
     * Styles a toggle with its two option labels and fixed colors and text size; the label order
     * decides which option checked means.
     */
    void setUpToogle(JellyToggleButton toggle, String left, String right){
        toggle.setRightText(right);

        toggle.setThumbColor(Color.parseColor("#696969"));
        toggle.setRightBackgroundColor(Color.BLUE);
        toggle.setLeftBackgroundColor(Color.BLACK);
        toggle.setLeftText(left);
        toggle.setTextColor(Color.WHITE);
        toggle.setBackgroundColor(getResources().getColor(R.color.grey));
        toggle.setTextSize(30);
    }

    private void startAlarm(Calendar calendar) {
        NotificationHelper.scheduleRepeatingRTCNotification(this, calendar);
    }

    /**
     * Both the elapsed-time and the wall-clock alarms are cancelled, so turning notifications off
     * clears either kind.
     */
    private void cancelAlarm() {
        NotificationHelper.cancelAlarmElapsed();
        NotificationHelper.cancelAlarmRTC();
    }
    /**
     * Builds a 50-pixel-high banner from the placement ID in string resources and adds it to the
     * ad container before loading.
     */
    private void initAdBanner() {
        linearLayout = findViewById(R.id.fb_adView);
        mAdView = new AdView(this,getResources().getString(R.string.banner_oid), AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(mAdView);
        mAdView.loadAd();
    }
}
