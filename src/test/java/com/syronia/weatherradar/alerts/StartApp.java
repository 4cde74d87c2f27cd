/*
 * Runs the app end to end through AppHost.launch, with coordinates from the lat and lon system
 * properties, which default to 42.36 and -71.06. It waits for SplashScreen to start its next
 * activity, then builds ActivityViewPager from that same intent. It dumps the decor view twice:
 * once as text through print, and once drawn onto a bitmap.
 */
package com.syronia.weatherradar.alerts;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as a phone does, feeds the fix -Dlat/-Dlon,
 * serves -Dforecast, then prints what the Today screen shows and saves it to target/today.png.
 * Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A property that is not a number makes parseDouble throw NumberFormatException before
        // anything is launched.
        SplashScreen splash = AppHost.launch(Double.parseDouble(System.getProperty("lat", "42.36")),
                Double.parseDouble(System.getProperty("lon", "-71.06")));
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityViewPager today = Robolectric.buildActivity(ActivityViewPager.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        AppHost.await(() -> true);
        View root = today.getWindow().getDecorView();
        print(root);
        // The bitmap is sized from the laid-out decor view; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/today.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/today.png");
    }

    private static void print(View view) {
        // Prints only TextViews that have an id, under the id's resource entry name; an id with no
        // resource entry makes getResourceEntryName throw.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
