/*
 * Creates one shared Retrofit client and one IOpenWeatherApi service lazily on first use, and
 * reuses them on every later call. OkHttp keeps responses in a 10 MB cache on external storage.
 * When there is no network, the application interceptor asks for cached answers up to 28 days old;
 * the network interceptor marks each fetched response as reusable for 60 seconds. The context
 * passed to getClient or getApiInterface is kept statically, and the connectivity and permission
 * checks read it.
 */
package com.syronia.weatherradar.alerts.RetrofitDarkSky;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "http://www.something.com/";
    private static Context mcontext;
    private static Retrofit retrofit = null;
    private static IOpenWeatherApi apiInterface = null;

    /**
     * Runs before the cache. Offline, only-if-cached makes OkHttp answer from any cached entry up
     * to max-stale old, and OkHttp returns a 504 response when no entry fits.
     */
    static Interceptor OFFLINE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if(!isConnected()){
                // 60 × 60 × 24 × 28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // offline cache available for 28 days

                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return chain.proceed(request);
        }
    };
    static Interceptor ONLINE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // As a network interceptor this runs only for responses that come from the server. Its
            // Cache-Control replaces the server's own, and that header is what the cache stores.
            Response response = chain.proceed(chain.request());
            int maxAge = 60; // read from cache for 60 seconds even if there is internet connection
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }
    };

    /**
     * The client is built once. Later calls only replace the stored context and get the same
     * client and cache back.
     */
    protected static Retrofit getClient(Context context) {
        mcontext = context;
        if (retrofit == null) {

            createFolder();
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // 10 × 1024 × 1024 = 10,485,760 bytes.
            int cacheSize = 10 * 1024 * 1024; // 10 MB
            Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + File.separator + "something"), cacheSize);

            // OkHttp
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(OFFLINE_INTERCEPTOR)
                    .addNetworkInterceptor(ONLINE_INTERCEPTOR)
                    .build();


            retrofit = new Retrofit.Builder()
                    // The "darksky.url" setting points the client at another server.
                    .baseUrl(System.getProperty("darksky.url", "https://api.darksky.net"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static IOpenWeatherApi getApiInterface(Context context) {
        mcontext = context;
        // The service proxy is created once from the shared client and then returned as is.
        if (apiInterface == null)
            apiInterface = getClient(context).create(IOpenWeatherApi.class);

        return apiInterface;
    }

    /**
     * Any exception, for example before a context has been stored, is logged and counted as
     * offline, and the request then falls back to the cache only.
     */
    private static boolean isConnected(){
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isConnectedOrConnecting();
            return connected;
        } catch (Exception e) {
            Log.w("MEER", e.toString());
        }
        return connected;
    }

    /**
     * Needs a context stored by getClient or getApiInterface first. It only checks the storage
     * write permission and never asks for it.
     */
    public static boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23 ) {
            if (mcontext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * mkdir creates only the last part of the path, and its result is not checked.
     */
    private static void createFolder(){

        if (isStoragePermissionGranted()){
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Something");
            // create the directory if it does not exist yet
            if (!folder.exists()) {
                folder.mkdir();
            }
        }

    }
}
