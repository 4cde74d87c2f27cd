/*
 * Robolectric tests of the app's daily weather notification: what app start, a fired alarm, a boot
 * broadcast and the after-boot service each schedule, cancel or post. The fields hold the running
 * Application and its alarm and notification managers. The helpers read those managers through
 * their Robolectric shadows: serviceAlarms keeps only alarms that start a service, and
 * awaitNotification passes a condition to AppHost.await before taking the posted notification.
 * Notifications are switched off through app.TurnOFFNotification, and the posting tests expect the
 * title "35°F" and the text "Partly Cloudy".
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.BootReciverClasses.BootDeviceReceiver;
import com.syronia.weatherradar.alerts.BootReciverClasses.RunAfterBootService;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Set when each test instance is built, after Robolectric has created that test's application,
     * so every test sees the managers of its own fresh app.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = application.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = application.getSystemService(NotificationManager.class);

    /**
     * Returns the package manager's enabled setting for BootDeviceReceiver, as the app left it.
     */
    private int bootReceiverState() {
        return application.getPackageManager().getComponentEnabledSetting(new ComponentName(application, BootDeviceReceiver.class));
    }

    /**
     * Keeps only alarms whose PendingIntent starts a service, so alarms that target broadcasts or
     * activities do not count toward the boot test's totals.
     */
    private List<ScheduledAlarm> serviceAlarms() {
        return shadowOf(alarms).getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).isService()).collect(Collectors.toList());
    }

    /**
     * The condition is size == 1, so it stays false once a second notification is posted; the
     * first posted notification is returned.
     */
    private Notification awaitNotification() throws InterruptedException {
        AppHost.await(() -> shadowOf(notifications).size() == 1);
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void appStartSchedulesOrCancelsByNotificationSetting() {
        // Robolectric ran the app's onCreate before the test, so two channels, two alarms and an
        // enabled receiver are what a normal start leaves.
        assertEquals(2, notifications.getNotificationChannels().size());
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        // Robolectric runs onCreate only once per test, so it is called again by hand after
        // switching notifications off; this second run must cancel both alarms and disable the
        // boot receiver.
        app.TurnOFFNotification();
        ((app) application).onCreate();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    @Test
    public void firedAlarmPostsCurrentWeather() throws Exception {
        // These coordinates must reach the forecast request: 51 and -1 become the "51,-1" tail of
        // the path checked below.
        app.setlat(51);
        app.setlon(-1);
        // Sends the PendingIntent of each RTC_WAKEUP alarm, as the system does when one fires;
        // alarms of other types are not sent.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.getType() == AlarmManager.RTC_WAKEUP) {
                alarm.operation.send();
            }
        }
        Notification notification = awaitNotification();
        assertEquals(app.CHANNEL_2, notification.getChannelId());
        assertEquals("35°F", shadowOf(notification).getContentTitle().toString());
        assertEquals("Partly Cloudy", shadowOf(notification).getContentText().toString());
        assertEquals("/forecast/YOUR_DARKSKY_API_KEY/51,-1", AppHost.lastPath);
    }

    @Test
    public void bootSchedulesServiceOnlyWithNotificationsOn() {
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver's alarm exists.
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<ScheduledAlarm> service = serviceAlarms();
        assertEquals(1, service.size());
        // The trigger time is turned back into local clock fields: the one service alarm must fire
        // at 06:35 and repeat every INTERVAL_DAY, which is 24 hours.
        ScheduledAlarm boot = service.get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(boot.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(35, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, boot.getIntervalMs());

        // The first alarm is cancelled so that the count below reflects only the second boot, with
        // notifications off; the receiver is called directly, so no looper idle is needed.
        alarms.cancel(boot.operation);
        app.TurnOFFNotification();
        new BootDeviceReceiver().onReceive(application, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, serviceAlarms().size());
        // With notifications off, the receiver is expected to stop RunAfterBootService instead of
        // scheduling it.
        assertEquals(RunAfterBootService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceAfterBootPostsWeatherAndStops() throws Exception {
        // create and startCommand(0, 1) run the service's onCreate and then onStartCommand, with
        // flags 0 and start id 1.
        RunAfterBootService service = Robolectric.buildService(RunAfterBootService.class).create().startCommand(0, 1).get();
        assertEquals("35°F", shadowOf(awaitNotification()).getContentTitle().toString());
        // After posting, the service must end itself through stopSelf; a stop from outside would
        // not make isStoppedBySelf true.
        AppHost.await(() -> shadowOf(service).isStoppedBySelf());
    }
}
