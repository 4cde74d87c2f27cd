/*
 * Tests the two HTTP clients against MockWebServer. One is the shared ApiClient forecast
 * interface, whose earlier reply is served again when the device is offline. The other is a
 * LocationIQ reverse-lookup interface built here on its own server. The first test uses AppHost's
 * shared server and so restores status to 200. The second starts and shuts down a private server,
 * leaving the shared one untouched.
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.syronia.weatherradar.alerts.IQLocation.InterfaceLocationIQ;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.ApiClient;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.IOpenWeatherApi;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ForecastClientTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachedReplyServesOfflineAndUncachedFails() {
        // Touching AppHost.server first runs AppHost's initializer, which sets darksky.url before
        // ApiClient hands out its interface.
        String base = AppHost.server.url("/").toString();
        IOpenWeatherApi api = ApiClient.getApiInterface(context);
        // The time zone comes from the forecast file, whatever coordinates are sent.
        assertEquals("America/New_York", api.getWeatherInformation("-12.5", "130.8").blockingGet().timezone);
        // The two offline calls below must not raise this count.
        int served = AppHost.server.getRequestCount();

        // With no network and the server answering 500, any successful answer below can only come
        // from the cache.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHost.status = 500;
        try {
            // Same coordinates as the first call, so the cached reply answers and its longitude,
            // -71.0589, comes from the forecast file.
            assertEquals(-71.0589, api.getWeatherInformation("-12.5", "130.8").blockingGet().longitude, 0);
            // A different lon makes a URL that was never cached, so the call fails offline and
            // blockingGet rethrows the error as a RuntimeException.
            assertThrows(RuntimeException.class, () -> api.getWeatherInformation("-12.5", "131.9").blockingGet());
        } finally {
            AppHost.status = 200;
        }
        // An equal count shows that neither offline call reached the server.
        assertEquals(served, AppHost.server.getRequestCount());
        // darksky.url is unchanged, so later tests still reach the same server.
        assertEquals(base, System.getProperty("darksky.url"));
    }

    @Test
    public void reverseLookupSendsQueryAndParsesAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queued before start, so the first request gets this body.
        server.enqueue(new MockResponse().setBody("{\"lat\":\"42.36\",\"lon\":\"-71.06\",\"display_name\":\"Boston, MA, USA\","
                + "\"address\":{\"town\":\"Boston\",\"state\":\"Massachusetts\",\"country_code\":\"us\"}}"));
        server.start();
        InterfaceLocationIQ api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(InterfaceLocationIQ.class);
        com.syronia.weatherradar.alerts.IQLocation.RootObject place = api.reverseLookup("KEY", "42.36", "-71.06", "json").blockingGet();
        assertEquals("Boston", place.address.town);
        assertEquals("Boston, MA, USA", place.display_name);
        // takeRequest returns the single recorded request. Its URL shows reverseLookup's arguments
        // sent, in order, as key, lat, lon and format on v1/reverse.php.
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/v1/reverse.php", url.encodedPath());
        assertEquals("KEY", url.queryParameter("key"));
        assertEquals("42.36", url.queryParameter("lat"));
        assertEquals("-71.06", url.queryParameter("lon"));
        assertEquals("json", url.queryParameter("format"));
        server.shutdown();
    }
}
