/*
 * Covers SplashScreen's paths and the Today screen it leads to. These include a fix that fetches
 * the forecast and opens ActivityViewPager, GPS off, refused permissions, no network, a server
 * error with retry, and fixes that arrive late. The Today screen's values, unit switches and store
 * links are checked too. Successful launches go through AppHost, so values such as 35°F or
 * America/New_York come from its forecast file. Dialogs are checked through dialog, which matches
 * the newest dialog by exact title.
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;
import com.squareup.picasso.PicassoProvider;
import com.syronia.weatherradar.alerts.AppClass.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fails unless the newest dialog is showing and its title is exactly title, trailing spaces
     * included. The cast expects an androidx AlertDialog.
     */
    private static AlertDialog dialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void fixLeadsToTodayScreen() throws Exception {
        Intent next = AppHost.open(42.36, -71.06);
        assertEquals(ActivityViewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("America/New_York", app.mainObject.timezone);
        assertEquals(42.36, app.curent_location.getLatitude(), 0);
        // The fix is saved as whole degrees, 42 and -71, which AlarmReceiver later sends with its
        // requests.
        assertEquals(42, app.getPrefs.getLong("lat", 0));
        assertEquals(-71, app.getPrefs.getLong("lon", 0));
        // The default here is true, so reading false proves the launch wrote the value.
        assertFalse(app.getPrefs.getBoolean("PrivacyCheck", true));
    }

    @Test
    public void todayScreenShowsForecastInChosenUnits() throws Exception {
        ActivityController<ActivityViewPager> screen = Robolectric.buildActivity(ActivityViewPager.class, AppHost.open(42.36, -71.06)).setup();
        Activity today = screen.get();
        assertEquals("35°F", AppHost.text(today, R.id.tf_temperature));
        assertEquals("Feel like 28°F", AppHost.text(today, R.id.tf_feellike));
        assertEquals("Min: 22°F| Max: 33°F", AppHost.text(today, R.id.tf_minmax));
        assertEquals("Partly Cloudy", AppHost.text(today, R.id.tf_currentsummary));
        assertEquals("71%", AppHost.text(today, R.id.d_humidity));
        // The value is followed by a space before the percent sign, unlike humidity and clouds.
        assertEquals("20 %", AppHost.text(today, R.id.d_precipation));
        assertEquals("64%", AppHost.text(today, R.id.d_cloud));
        assertEquals("1016 hPa", AppHost.text(today, R.id.d_pressure));
        assertEquals("48 miles", AppHost.text(today, R.id.tt_nearestStormDistance));
        assertEquals("NW", AppHost.text(today, R.id.tt_nearestStormBearing));
        assertEquals("20:25", AppHost.text(today, R.id.tf_time));
        assertEquals(R.drawable.cloud_sun, shadowOf(((ImageView) today.findViewById(R.id.tf_mainimage)).getDrawable()).getCreatedFromResId());

        // Switches to Celsius, 12-hour time and hg. Moving the first daily windBearing to 90 shows
        // that wind comes from that entry while the storm bearing stays NW.
        app.ChangeToC();
        app.ChangeTo12();
        app.ChangeTohg();
        app.mainObject.daily.data.get(0).windBearing = 90;
        // Pause then resume makes the Today page redraw with the new settings.
        screen.pause().resume();
        assertEquals("1°C", AppHost.text(today, R.id.tf_temperature));
        assertEquals("Feel like -2°C", AppHost.text(today, R.id.tf_feellike));
        assertEquals("E, 90°", AppHost.text(today, R.id.d_wind));
        assertEquals("NW", AppHost.text(today, R.id.tt_nearestStormBearing));
        assertEquals("Min: -6°C| Max: 1°C", AppHost.text(today, R.id.tf_minmax));
        // The same 20:25 now in 12-hour form.
        assertEquals("08:25 PM", AppHost.text(today, R.id.tf_time));
        assertEquals("30 hg", AppHost.text(today, R.id.d_pressure));
    }

    @Test
    public void shareAndRateStartTheStoreLinks() throws Exception {
        Activity today = Robolectric.buildActivity(ActivityViewPager.class, AppHost.open(42.36, -71.06)).setup().get();
        // The share button starts a chooser wrapping an intent whose text holds the store's web
        // link.
        today.findViewById(R.id.MshareUS).performClick();
        Intent chooser = shadowOf(today).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.syronia.weatherradar.alerts"));
        today.findViewById(R.id.MRateUs).performClick();
        // With no restriction on activities, the market: link is started first.
        assertEquals("market://details?id=com.syronia.weatherradar.alerts", shadowOf(today).getNextStartedActivity().getDataString());

        // Without a store app the market link can't open, and the store's web page does.
        String web = "https://play.google.com/store/apps/details?id=com.syronia.weatherradar.alerts";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With a browser registered for the web URL and checkActivities on, starting the
        // unresolved market: link fails, so the click falls back to the web page.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        today.findViewById(R.id.MRateUs).performClick();
        assertEquals(web, shadowOf(today).getNextStartedActivity().getDataString());
    }

    @Test
    public void gpsOffAsksToTurnOnLocation() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // GPS off makes the splash ask to turn location on. The title's trailing space is part of
        // the expected text.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        dialog("Live weather Alerts ").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click's work, after which the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedLocationPermissionsShowDialog() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // GPS is on but no permissions are granted here, so the splash hands the request to
        // Dexter.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Refused before: the system prompt is still asked for.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Dexter asks through its own activity, whose intent is taken from the application's
        // started activities.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int denied = PackageManager.PERMISSION_DENIED;
        // All three permissions are answered as denied, under the request code Dexter used.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, permissions,
                new int[] {denied, denied, denied});
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal must leave a dialog titled "Weather" showing.
        dialog("Weather");
    }

    @Test
    public void fixesAfterTheSplashClosedAreIgnored() throws Exception {
        SplashScreen splash = AppHost.launch(42.36, -71.06);
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The saved controller is taken through destroy, so this splash is gone when the next fix
        // arrives.
        AppHost.splash.pause().stop().destroy();
        Location later = new Location(LocationManager.GPS_PROVIDER);
        later.setLatitude(10.5);
        later.setLongitude(20.5);
        later.setElapsedRealtimeNanos(200000000L * 1000000L);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        // The later fix at 10.5, 20.5 must not replace the location saved from the first one.
        assertEquals(42.36, app.curent_location.getLatitude(), 0);
    }

    @Test
    public void noNetworkShowsDialog() {
        // With no active network the splash shows its dialog instead of asking for data.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHost.launch(42.36, -71.06);
        dialog("No Internet Connection");
    }

    @Test
    public void serverErrorOffersRetry() throws Exception {
        // With status 500 the request fails and the splash offers "Try Again".
        AppHost.status = 500;
        SplashScreen splash = AppHost.launch(10.5, 20.5);
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog retry = dialog("Try Again");
        // Set back to 200 before the retry, so the second request succeeds and ActivityViewPager
        // starts.
        AppHost.status = 200;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(ActivityViewPager.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
