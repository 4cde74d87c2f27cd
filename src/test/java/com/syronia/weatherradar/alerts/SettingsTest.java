/*
 * Robolectric tests of ActivityUnitSetting, whose toggles jelly, jellytime, jellypressure and
 * jellywind are saved to the prefs temp, time, pressure and notification when btnDone is clicked.
 * Each test flips toggles with performClick and clicks Done. It then checks app.getPrefs and the
 * alarms held by the shadow AlarmManager. It also builds a new activity to show that the choices
 * were stored.
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.widget.CompoundButton;

import com.squareup.picasso.PicassoProvider;
import com.syronia.weatherradar.alerts.AppClass.app;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);

    @Before
    public void setUp() {
        // Sets up Picasso's content provider before each test, so it exists before any activity is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The view with this id must extend CompoundButton, or the cast throws ClassCastException.
     */
    private static boolean checked(ActivityUnitSetting settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void doneSavesSettingsAndSchedulesDailyAlarm() {
        ActivityUnitSetting settings = Robolectric.buildActivity(ActivityUnitSetting.class).setup().get();
        // Defaults on a fresh install: the temperature toggle starts off and the notification
        // toggle starts on. performClick on a CompoundButton flips its state.
        assertFalse(checked(settings, R.id.jelly));
        assertTrue(checked(settings, R.id.jellywind));
        settings.findViewById(R.id.jelly).performClick();
        settings.findViewById(R.id.jellytime).performClick();
        settings.findViewById(R.id.jellypressure).performClick();
        // Cancels the two alarms left by app start, so the single alarm counted after Done is the
        // one Done scheduled.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        settings.findViewById(R.id.btnDone).performClick();

        assertEquals("Seting Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Each read has a default of false, so a true result proves the value was written and was
        // not merely absent.
        assertTrue(app.getPrefs.getBoolean("temp", false));
        assertTrue(app.getPrefs.getBoolean("time", false));
        assertTrue(app.getPrefs.getBoolean("pressure", false));
        assertTrue(app.getPrefs.getBoolean("notification", false));
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        // Read back in local time, the daily alarm must fire at 15:20 and repeat every
        // INTERVAL_DAY.
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());

        // A second activity reads the saved prefs back, so all four toggles, jellywind included,
        // must come up checked.
        ActivityUnitSetting reopened = Robolectric.buildActivity(ActivityUnitSetting.class).setup().get();
        assertTrue(checked(reopened, R.id.jelly));
        assertTrue(checked(reopened, R.id.jellytime));
        assertTrue(checked(reopened, R.id.jellypressure));
        assertTrue(checked(reopened, R.id.jellywind));
    }

    @Test
    public void notificationsOffCancelsAlarms() {
        // The two alarms come from app start with notifications on by default.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        ActivityUnitSetting settings = Robolectric.buildActivity(ActivityUnitSetting.class).setup().get();
        settings.findViewById(R.id.jellywind).performClick();
        settings.findViewById(R.id.btnDone).performClick();
        // The default here is true, so false can only come from a stored value; turning
        // notifications off must also cancel both alarms.
        assertFalse(app.getPrefs.getBoolean("notification", true));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertFalse(checked(Robolectric.buildActivity(ActivityUnitSetting.class).setup().get(), R.id.jellywind));
    }
}
