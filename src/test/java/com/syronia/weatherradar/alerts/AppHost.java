/*
 * Holds static state shared by every test in the run. The class initializer starts the server and
 * publishes its base URL as darksky.url, and it runs on first use of AppHost, so tests touch
 * AppHost before their first request. launch drives SplashScreen up to the location fix, open
 * waits for the activity it starts, and await pumps the main looper so asynchronous callbacks
 * land. A test that changes status resets it to 200 in a finally block, because later tests share
 * the same server.
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the phone's part for tests and the start command: grants permissions, turns GPS on, feeds
 * a location fix, and serves the forecast file on MockWebServer at 127.0.0.1. ApiClient's Retrofit
 * is shared for the whole run, so one server serves every test; status sets its answer.
 */
public class AppHost {
    /**
     * Read once at class load, and the forecast system property can point it at another file. If
     * the file is missing, class initialization fails.
     */
    static final String FORECAST = read(System.getProperty("forecast", "stubs/forecast.json"));
    static final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher reads it on the server's thread while tests set it on
     * theirs.
     */
    static volatile int status = 200;
    /**
     * Written on the server's thread for every request and left holding the path of the latest
     * one.
     */
    static volatile String lastPath;
    /**
     * The controller from the latest launch, so a test can drive the later lifecycle, as
     * LaunchTest does with pause, stop and destroy.
     */
    static ActivityController<SplashScreen> splash;

    static {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                lastPath = request.getPath();
                // Any status other than 200 returns "{}" with that code, so 500 makes every
                // forecast request fail.
                return new MockResponse().setResponseCode(status).setBody(status == 200 ? FORECAST : "{}");
            }
        });
        try {
            // Port 0 lets the system pick a free port, and the server listens only on loopback.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // url("/") ends in a slash, which Retrofit requires of a base URL.
        System.setProperty("darksky.url", server.url("/").toString());
    }

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Launches SplashScreen with permissions granted and GPS on, then feeds the fix. */
    static SplashScreen launch(double lat, double lon) {
        // Picasso gets its context from this provider, so it is set up before any activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application application = RuntimeEnvironment.getApplication();
        // Granting these up front lets the splash skip Dexter's permission activity, which
        // LaunchTest reaches by leaving them ungranted.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = application.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup takes the activity through create, start and resume, so it is already waiting for
        // a fix.
        splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Runs everything queued on the main looper, so the fix is delivered before launch
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return splash.get();
    }

    /** Launches the app for a fix and returns the intent that SplashScreen starts. */
    static Intent open(double lat, double lon) throws InterruptedException {
        SplashScreen splash = launch(lat, lon);
        // The next activity starts only after the forecast request completes off the main thread,
        // so open polls for it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Unlike the peek above, getNextStartedActivity removes the intent, so the next call sees
        // only newer starts.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper, advancing its clock, until done holds or five seconds have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds. The real sleep lets server and io threads
        // run, while idleFor advances the looper's clock by the same step so delayed posts run
        // too.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more after the loop, so a timeout fails right here.
        assertTrue(done.getAsBoolean());
    }
}
