package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syronia.weatherradar.alerts.AppClass.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void fixLeadsToTodayScreen() throws Exception {
        SplashScreen splash = AppHost.launch(42.36, -71.06).get();
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityViewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("America/New_York", app.mainObject.timezone);
        assertEquals(42, app.getPrefs.getLong("lat", 0));
        assertEquals(-71, app.getPrefs.getLong("lon", 0));
    }
}
