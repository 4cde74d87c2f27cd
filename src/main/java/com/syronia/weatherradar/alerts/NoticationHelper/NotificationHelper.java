/*
 * Keeps one AlarmManager and the last PendingIntent of each kind in static fields. The schedule
 * methods build a broadcast PendingIntent per channel and register it. The cancel methods hand the
 * stored PendingIntent back to that same manager. Before any schedule in the process both
 * PendingIntents are null, so a cancel then does nothing. The boot-receiver methods switch
 * BootDeviceReceiver on or off in the package manager.
 */
package com.syronia.weatherradar.alerts.NoticationHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.BootReciverClasses.BootDeviceReceiver;

import java.util.Calendar;

/**
 * Schedules the weather notification alarms. Each alarm fires AlarmReceiver, which posts the
 * current weather on the channel the alarm carries: CHANNEL_1 for the repeating elapsed alarm,
 * CHANNEL_2 for the daily one. The alarms set here are kept so that they can be cancelled later.
 */
public class NotificationHelper {

    /**
     * Set only inside alarmIntent, so it is non-null whenever one of the two PendingIntents is.
     * cancelAlarm's null check relies on this.
     */
    private static AlarmManager alarmManager;
    /**
     * Only the latest elapsed alarm is kept. Rescheduling overwrites it, and cancelAlarmElapsed
     * cancels this one.
     */
    private static PendingIntent alarmIntentElapsed;
    private static PendingIntent alarmIntentRTC;

    public static void scheduleRepeatingElapsedNotification(Context context) {
        alarmIntentElapsed = alarmIntent(context, app.CHANNEL_1);
        // The first alarm fires one hour from now and then roughly every hour, measured on the
        // elapsed clock, which counts sleep and ignores changes to the wall clock. Being inexact
        // lets the system batch it with other alarms.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, alarmIntentElapsed);
    }

    /**
     * The daily alarm goes off at 15:20, from tomorrow when today's 15:20 has passed.
     */
    public static void scheduleRepeatingRTCNotification(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 20);
        calendar.set(Calendar.SECOND, 0);
        // Called at 16:00, today's 15:20 has already passed, so the first alarm moves to 15:20
        // tomorrow; called at 15:00, it stays today. Milliseconds are not reset, so the time can
        // sit up to 999 ms after 15:20:00.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        scheduleRepeatingRTCNotification(context, calendar);
    }

    /**
     * Takes the first alarm time from calendar and repeats it every INTERVAL_DAY after that.
     */
    public static void scheduleRepeatingRTCNotification(Context context, Calendar calendar) {
        // Overwrites the stored daily intent, so cancelAlarmRTC always cancels the latest one.
        alarmIntentRTC = alarmIntent(context, app.CHANNEL_2);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntentRTC);
    }

    private static PendingIntent alarmIntent(Context context, String channel) {
        // Kept for the cancels, which get no Context.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The channel travels in the CHANNEL extra, so AlarmReceiver knows which one to post on.
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(AlarmReceiver.CHANNEL, channel);
        // One request code per channel, so each schedule replaces its own alarm only.
        return PendingIntent.getBroadcast(context, channel.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelAlarmElapsed() {
        cancelAlarm(alarmIntentElapsed);
    }

    public static void cancelAlarmRTC() {
        cancelAlarm(alarmIntentRTC);
    }

    private static void cancelAlarm(PendingIntent alarmIntent) {
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * While enabled, BootDeviceReceiver receives its broadcasts. DONT_KILL_APP keeps the running
     * process alive while the setting changes.
     */
    public static void enableBootReceiver(Context context) {
        setBootReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableBootReceiver(Context context) {
        setBootReceiverState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * Both toggles go through here, so enable and disable always name the same component.
     */
    private static void setBootReceiverState(Context context, int state) {
        ComponentName receiver = new ComponentName(context, BootDeviceReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
    }
}
