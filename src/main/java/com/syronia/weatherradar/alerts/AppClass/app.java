/*
 * Sets up process-wide state when the application starts and keeps it in static fields that
 * activities read and write directly: the latest location and search URL, the fetched weather
 * object, and a private preferences store with one shared editor. onCreate initialises Mapbox,
 * registers two notification channels, opens the preferences through initShared, and then either
 * schedules or cancels the notification alarms and boot receiver according to the stored
 * "notification" flag. Every static setter writes through the same editor e, so none of them can
 * run before initShared. All of them except setLocation apply at once, while setLocation and the
 * three instance location setters only stage values until a later apply.
 */
package com.syronia.weatherradar.alerts.AppClass;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.mapbox.mapboxsdk.Mapbox;
import com.syronia.weatherradar.alerts.DataModel.RootObject;
import com.syronia.weatherradar.alerts.NoticationHelper.NotificationHelper;
import com.syronia.weatherradar.alerts.R;

public class app extends MultiDexApplication {

    public static String searchURL;
    /**
     * Written by SplashScreen's location callback before the weather request runs, because
     * apiRequest reads its latitude and longitude.
     */
    public static Location curent_location;


    // Weather Data
    public static RootObject mainObject;

    public static SharedPreferences getPrefs;
    /**
     * Single editor shared by all setters, so a value staged by one setter is written out by the
     * next call that applies.
     */
    public static SharedPreferences.Editor e;


    public static final String CHANNEL_1 = "Notificationchannel1";
    public static final String CHANNEL_2 = "Notificationchannel2";


    public static String locationName ;

    public static int adsNumber;


    public static Boolean day1;
    public static Boolean day2;
    public static Boolean day3;

    public void onCreate() {
        super.onCreate();
        // HourlyAdapter reads Mapbox.getApplicationContext(), which needs this instance.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        // Static fields outlive activities but are reset here each time the process starts.
        adsNumber = 0;
        createChannels();

        day1 = false;
        day2 = false;
        day3 = false;
        // Must run before the preference read below, since getPrefs stays null until initShared
        // assigns it.
        initShared();

        // Defaults to true, so on a first install the alarms and boot receiver are set up before
        // the user has touched the setting.
        if(getPrefs.getBoolean("notification",true)) {
            NotificationHelper.enableBootReceiver(this);
            NotificationHelper.scheduleRepeatingElapsedNotification(this);
            NotificationHelper.scheduleRepeatingRTCNotification(this);
        }else{
            NotificationHelper.cancelAlarmElapsed();
            NotificationHelper.cancelAlarmRTC();
            NotificationHelper.disableBootReceiver(this);
        }

    }



    public void createChannels() {
        // Channels exist only from Android 8.0 (API 26); on older releases this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel c1 = new NotificationChannel(CHANNEL_1, "Channel 1", NotificationManager.IMPORTANCE_LOW);
            // Channel 1 is built as LOW and then lowered to MIN before registration, so MIN is the
            // importance the system receives.
            c1.setImportance(NotificationManager.IMPORTANCE_MIN);
            c1.setDescription("Weather Notification");

            NotificationChannel c2 = new NotificationChannel(CHANNEL_2, "Channel 2", NotificationManager.IMPORTANCE_HIGH);
            c2.setDescription("Weather Notification");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(c1);
            manager.createNotificationChannel(c2);
        }
    }


    void initShared(){
        getPrefs = getSharedPreferences("meer",MODE_PRIVATE);
        getPrefs.getBoolean("temp",false);
        getPrefs.getBoolean("time",false);
        getPrefs.getBoolean("wind",false);
        getPrefs.getBoolean("pressure",false);
        getPrefs.getBoolean("IntroSlider",true);
        getPrefs.getInt("nextday",0);
        getPrefs.getBoolean("PrivacyCheck",true);
        getPrefs.getLong("lat",34);
        getPrefs.getLong("lon",74);
        getPrefs.getString("location","...");
        getPrefs.getBoolean("notification",true);



        getPrefs.getInt("recent",0);
        getPrefs.getInt("recentnew",0);

        // saved location info
        getPrefs.getString("Location1","current");
        getPrefs.getLong("lat1",0);
        getPrefs.getLong("lon1",0);

        getPrefs.getString("Location2","..");
        getPrefs.getLong("lat2",0);
        getPrefs.getLong("lon2",0);

        getPrefs.getString("Location3","..");
        getPrefs.getLong("lat3",0);
        getPrefs.getLong("lon3",0);

        getPrefs.getBoolean("OnLocation2",false);
        getPrefs.getBoolean("OnLocation3",false);
        getPrefs.getString("LocationSecond","..");



        // Created once per process; every later write in this class goes through this editor.
        e = getPrefs.edit();

    }
    /**
     * Stages the name under key "location1" and the coordinates under "lat1" and "lon1" without
     * applying them.
     */
    void setCurrentLocation(String curr,Long lat,Long lon){
        e.putString("location1",curr);
        e.putLong("lat1",lat);
        e.putLong("lon1",lon);
    }

    /**
     * Stages key "location2" with "lat2" and "lon2"; like the other location setters it relies on
     * a later apply.
     */
    void setLocation1(String curr,Long lat,Long lon){
        e.putString("location2",curr);
        e.putLong("lat2",lat);
        e.putLong("lon2",lon);
    }

    void setLocation2(String curr,Long lat,Long lon){
        e.putString("location3",curr);
        e.putLong("lat3",lat);
        e.putLong("lon3",lon);
    }


    /**
     * Unit flags are booleans. true is set by ChangeToC (temp), ChangeTo12 (time), ChangeTokms
     * (wind) and ChangeTohg (pressure); false is set by the matching opposite setter.
     */
    public static  void ChangeToF(){
        e.putBoolean("temp",false);
        e.apply();
    }

    /**
     * Nothing is applied here: the value reaches storage only when a later setter such as
     * ChangeToC calls apply on the shared editor.
     */
    public static  void setLocation(String location){
        e.putString("location",location);
    }

    public static void ChangeToC(){
        e.putBoolean("temp",true);
        e.apply();
    }




    public static void ChangeTo24(){
        e.putBoolean("time",false);
        e.apply();
    }

    public static void ChangeTo12(){
        e.putBoolean("time",true);
        e.apply();
    }

    public static void ChangeToms(){
        e.putBoolean("wind",false);
        e.apply();
    }

    public static void ChangeTokms(){
        e.putBoolean("wind",true);
        e.apply();
    }

    public static void ChangeTohg(){
        e.putBoolean("pressure",true);
        e.apply();
    }

    public static void ChangeTohpa(){
        e.putBoolean("pressure",false);
        e.apply();
    }


    /**
     * PrivacyCheck defaults to true; once it is false, SplashScreen.appIntro skips straight to the
     * GPS check.
     */
    public static void agreedPrivacy(){

        e.putBoolean("PrivacyCheck",false);
        e.apply();
    }


    public static void agreedSlider(){

        e.putBoolean("IntroSlider",false);
        e.apply();
    }
    /**
     * Receives whole degrees from SplashScreen, which rounds before calling, e.g. 33.72 is stored
     * as 34.
     */
    public static void setlat(long lat){
        e.putLong("lat",lat);
        e.apply();
    }
    public static void setlon(long lon){
        e.putLong("lon",lon);
        e.apply();
    }
    public static void TurnOnNotification(){
        e.putBoolean("notification",true);
        e.apply();
    }
    public static void TurnOFFNotification(){
        e.putBoolean("notification",false);
        e.apply();
    }


}
