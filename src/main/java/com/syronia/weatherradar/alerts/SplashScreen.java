/*
 * Runs the startup flow that gets a location fix and the first forecast before opening the main
 * pager screen. onCreate shows the splash image and calls appIntro, which records the privacy flag
 * and goes on to statusCheck. If the GPS provider is off, a dialog sends the user to the location
 * settings; otherwise Dexter asks for permissions and fused location updates start. Each fix is
 * written into app's static fields and preferences, then getCityByLocation checks connectivity and
 * apiRequest fetches the forecast. Success stores the result in app.mainObject and opens
 * ActivityViewPager, while failure offers a retry dialog.
 */
package com.syronia.weatherradar.alerts;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.syronia.weatherradar.alerts.AppClass.app;
import com.syronia.weatherradar.alerts.DataModel.RootObject;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.ApiClient;
import com.syronia.weatherradar.alerts.RetrofitDarkSky.IOpenWeatherApi;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashScreen extends AppCompatActivity {

    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationManager locationManager;

    /**
     * Reassigned on every apiRequest call, including retries.
     */
    IOpenWeatherApi mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        AudienceNetworkAds.initialize(this);

        ImageView imageSplash = findViewById(R.id.splash);
        // fit() scales the image to the ImageView's measured size, so loading waits until the view
        // has been laid out.
        Picasso.get().load(R.drawable.splash) .fit().into(imageSplash);

        appIntro();
    }


    void appIntro() {
        // The default of true sends a first launch through TermofUseAlert, which clears the flag
        // for later launches.
        if(app.getPrefs.getBoolean("PrivacyCheck",true)) {
            TermofUseAlert();
        }else{
            statusCheck();
        }
    }


    // Term of use alert
    public void TermofUseAlert() {
        app.agreedPrivacy();
        statusCheck();
    }


    // Checks that the GPS location provider is enabled
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so a device with network location on but GPS off still
        // gets the dialog.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }else {
            getLatLong();
        }
    }

    // Alert dialog to enable location service
    private void buildAlertMessageNoGps() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.myDialog));
        builder.setTitle("Live weather Alerts ");

        builder.setMessage("Live weather Alerts  needs your Location to fetch Weather Information, Please enable it and Restart!")
                .setCancelable(false)
                .setPositiveButton("Turn on Location", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                        @SuppressWarnings("unused") final int id) {
                        // The splash closes straight after opening settings, so nothing here
                        // handles the request code; the user has to relaunch, as the message says.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),20);//get result
                        finish();
                    }
                })
                .setNegativeButton("exit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                        SplashScreen.this.finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    void getLatLong() {
        // All three permissions are requested in one prompt, and the listener runs once the user
        // has answered.
        Dexter.withActivity(SplashScreen.this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        buildLocationRequest();
                        buildLocationCallBack();


                        // The dialog appears only when both permissions are denied; for example,
                        // coarse granted with fine denied still goes on to request updates.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&&
                                ActivityCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {

                            showDialog();
                            return;
                        }

                        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(SplashScreen.this);
                        // Updates arrive on the calling thread's looper. Each delivery runs the
                        // callback, and so starts a new weather request, until onDestroy removes it.
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest,locationCallback, Looper.myLooper());

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        showDialog();
                        // The system prompt is asked for again; onPermissionsChecked gets its answer.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * YES closes the splash and NO leaves it open with nothing more happening; the isFinishing
     * guard keeps a dialog from being shown on a closing activity.
     */
    public void showDialog(){

        if (!this.isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
            builder.setTitle("Weather");
            builder.setMessage("Cannot access location ");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.create().show();

        }

    }

    private void buildLocationRequest () {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Intervals are in milliseconds: 150000000 ms is about 41.7 hours between requested
        // updates, while the fastest interval of 3000000 ms lets fixes obtained for other clients
        // arrive at most every 50 minutes.
        locationRequest.setInterval(150000000);
        locationRequest.setFastestInterval(3000000);

    }

    private void buildLocationCallBack() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);


                // The URL keeps the full-precision coordinates, whereas the preferences below
                // receive rounded values.
                app.searchURL = "https://api.darksky.net/forecast/YOUR_DARKSKY_API_KEY/" + locationResult.getLastLocation().getLatitude()
                        +"/"+   locationResult.getLastLocation().getLongitude();
                app.curent_location = locationResult.getLastLocation();

                // Math.round returns a long and rounds half up, e.g. 33.72 becomes 34 and -118.5
                // becomes -118.
                app.setlat(Math.round(locationResult.getLastLocation().getLatitude()));
                app.setlon(Math.round(locationResult.getLastLocation().getLongitude()));

                // Must come after curent_location is set, because apiRequest reads the coordinates
                // from it.
                getCityByLocation();

            }
        };

    }


    void getCityByLocation(){

        // The check runs again on each fix, so every delivery without a network opens a new
        // dialog.
        if(Internet()) {
            apiRequest();
        }else if(!this.isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.myDialog));
            builder.setTitle("No Internet Connection");
            builder.setMessage("Live weather Alerts  need internet to fetch Weather Information. Make Sure that Your WiFi or Data Service is Enable. ");
            builder.setCancelable(false);

            builder.setPositiveButton("enable it", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // As with the GPS dialog, the splash finishes at once and the flow restarts
                    // only when the app is launched again.
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 10);
                    finish();
                }
            });

            builder.setNegativeButton("exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    SplashScreen.this.finish();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();

        }

    }

    void apiRequest(){
        mService = ApiClient.getApiInterface(getApplicationContext());
        // Appending to "" turns each double into its decimal string, e.g. 33.72 becomes "33.72".
        mService.getWeatherInformation(  app.curent_location.getLatitude()+"", app.curent_location.getLongitude()+"")
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RootObject>() {

                    @Override
                    public void onSubscribe(Disposable t) {

                    }

                    @Override
                    public void onSuccess(RootObject rootObject) {
                        app.mainObject = rootObject;

                            startMainActivity();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showRetryDialog();

                    }
                })  ;
    }


    private void showRetryDialog() {

        if (!this.isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
            builder.setTitle("Try Again");
            builder.setMessage("We are very sorry for inconvenience, Please try again !");

            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Retries with the last stored coordinates, so no new location fix is needed.
                    apiRequest();
                }
            });

            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SplashScreen.this.finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdialogColor)));

        }



    }

    private void startMainActivity() {
        Intent i = new Intent(this, ActivityViewPager.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from the pager does not return
        // here.
        finish();
    }

    public boolean Internet() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this returns null and the method reports false; a network that
        // is still connecting also gives false through isConnected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    @Override
    protected void onDestroy() {
        // A fix after the splash has closed would request the weather and open the main screen again.
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }


}
