/*
 * Reads the "notification" flag from the private "meer" preferences whenever a broadcast arrives.
 * If the flag is set, or missing, startServiceByAlarm asks AlarmManager to start
 * RunAfterBootService every day at 06:35 with a wake-up alarm. Otherwise the service is stopped.
 * getMinute is used only for a log message.
 */
package com.syronia.weatherradar.alerts.BootReciverClasses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class BootDeviceReceiver extends BroadcastReceiver
{
	public static final String TAG_BOOT_BROADCAST_RECEIVER = "BBootDeviceReceiver";

	public static SharedPreferences getPrefs;

	public static SharedPreferences.Editor editor;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		Log.d(TAG_BOOT_BROADCAST_RECEIVER, action);
		
		
		// A missing "notification" key counts as enabled.
		getPrefs = context.getSharedPreferences("meer", Context.MODE_PRIVATE);
		if(getPrefs.getBoolean("notification",true))
		{
			startServiceByAlarm(context);
		
		}
		else
		{
			context.stopService(new Intent(context, RunAfterBootService.class));
		}
	}

	public static void setAlarm(Context context)
	{

		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DAY_OF_YEAR,1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND,0);


	}
	private void startServiceByAlarm(Context context)
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		// The day is added before the clock fields are set, so the first start is always tomorrow
		// at 06:35:00. A broadcast at 05:00 therefore waits 25 hours 35 minutes, not 95 minutes.
		calendar.add(Calendar.DAY_OF_YEAR,1);
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 35);
		calendar.set(Calendar.SECOND,0);
		
		Intent i = new Intent(context, RunAfterBootService.class);
		
		// Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent each time.
		// AlarmManager cancels an earlier alarm set with an equal one, so repeated broadcasts
		// leave a single daily alarm.
		PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d(TAG_BOOT_BROADCAST_RECEIVER, "Start service use repeat alarm. " + getMinute(System.currentTimeMillis()));
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pi);
	}
	long getMinute(long timeMilli)
	{
		Date date = new Date(timeMilli); // already milliseconds, as System.currentTimeMillis() gives
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return 	calendar.get(Calendar.MINUTE);

	}
}
