/*
 * Hands each start to AlarmReceiver.postWeatherNotification with CHANNEL_2. The service stops
 * itself from that call's done callback, so it stays alive only while the request is pending.
 */
package com.syronia.weatherradar.alerts.BootReciverClasses;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.NoticationHelper.AlarmReceiver;

/**
 * Started daily by BootDeviceReceiver's alarm: posts the weather notification on the daily
 * channel, then stops itself.
 */
public class RunAfterBootService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) only stops the service if this is the latest start, so an overlapping
        // start keeps it running until its own request ends.
        AlarmReceiver.postWeatherNotification(this, app.CHANNEL_2, () -> stopSelf(startId));
        // If the process is killed, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
