/*
 * Turns an alarm broadcast into a posted notification. onReceive reads the channel from the
 * intent's CHANNEL extra and passes it to postWeatherNotification, which RunAfterBootService also
 * calls directly. The forecast request is subscribed on the io scheduler, so the broadcast is held
 * open with goAsync and only finished from the request's callback.
 */
package com.syronia.weatherradar.alerts.NoticationHelper;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.R;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.ApiClient;

import io.reactivex.schedulers.Schedulers;

/**
 * Fired by NotificationHelper's alarms: posts the current weather on the channel the alarm
 * carries.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra key that NotificationHelper writes when it builds each alarm intent and that onReceive
     * reads back.
     */
    public static final String CHANNEL = "channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync lets onReceive return while the request is still pending. finish must then run
        // exactly once, and the done callback does that after either outcome.
        PendingResult result = goAsync();
        postWeatherNotification(context, intent.getStringExtra(CHANNEL), result::finish);
    }

    /**
     * Requests the forecast for the saved whole-degree "lat"/"lon" and posts its current
     * temperature and summary, tagged with the channel. done runs once the request has ended,
     * whether it succeeded or not.
     */
    public static void postWeatherNotification(Context context, String channel, Runnable done) {
        // The callback runs later on an io thread, so it holds the application context rather than
        // the receiver's or service's context.
        Context appContext = context.getApplicationContext();
        // getLong reads whole degrees, so for a saved fix near 42.36, -71.06 the request sends
        // "42" and "-71". The values 34 and 74 are used when nothing is saved.
        ApiClient.getApiInterface(appContext)
                .getWeatherInformation(app.getPrefs.getLong("lat", 34) + "", app.getPrefs.getLong("lon", 74) + "")
                .subscribeOn(Schedulers.io())
                .subscribe((rootObject, error) -> {
                    // On error rootObject is null, so nothing is posted, but done still runs
                    // below.
                    if (rootObject != null) {
                        // The title is the current temperature rounded to a whole number and
                        // always labelled °F, so 34.6 becomes "35°F".
                        Notification notification = new NotificationCompat.Builder(appContext, channel)
                                .setSmallIcon(R.drawable.clearday)
                                .setContentTitle(Math.round(rootObject.currently.temperature) + "°F")
                                .setContentText(rootObject.currently.summary)
                                .build();
                        // The notification is posted with the channel as tag and id 1. A later
                        // post on the same channel replaces it, and each channel keeps its own
                        // notification.
                        NotificationManagerCompat.from(appContext).notify(channel, 1, notification);
                    }
                    done.run();
                });
    }
}
