/*
 * Drives the forecast lists screen end to end. open launches the splash for a fix near 42.36,
 * -71.06, builds the Today screen from the intent the splash started, taps its forecast button,
 * builds MainActivity from that started intent, and waits until the daily list has rows. Every
 * expected string comes from the forecast file AppHost serves. The tests then cover first rows,
 * taps that fill the top panel and the bottom sheet, sheet gestures, the background button and the
 * failure toast.
 */
package com.syronia.weatherradar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syronia.weatherradar.alerts.AppClass.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForecastListsTest {

    /**
     * Each call goes through a new splash launch, so app state is refreshed from the served
     * forecast before the lists open.
     */
    private static MainActivity open() throws Exception {
        Activity today = Robolectric.buildActivity(ActivityViewPager.class, AppHost.open(42.36, -71.06)).setup().get();
        today.findViewById(R.id.btnForecast).performClick();
        MainActivity lists = Robolectric.buildActivity(MainActivity.class, shadowOf(today).getNextStartedActivity()).setup().get();
        RecyclerView daily = lists.findViewById(R.id.dailyRecycler);
        // MainActivity makes its own forecast request, so rows appear only after it is answered,
        // hence the wait on the daily list.
        AppHost.await(() -> daily.getChildCount() > 0);
        return lists;
    }

    @Test
    public void listsShowForecastAndTapsFillPanels() throws Exception {
        MainActivity lists = open();
        // The same current temperature the Today screen shows as "35°F".
        assertEquals("35°F", AppHost.text(lists, R.id.temp));
        assertEquals("71%", AppHost.text(lists, R.id.t_humidity));
        assertEquals("Partly cloudy throughout the day.", AppHost.text(lists, R.id.txt_summary));
        // The first daily entry's low and high, which the daily row below shows as "22°F / 33°F".
        assertEquals("Min: 22°F| Max: 33°F", AppHost.text(lists, R.id.tempmax));

        RecyclerView hourly = lists.findViewById(R.id.hourlyRecycler);
        TextView header = hourly.getChildAt(0).findViewById(R.id.dayname);
        assertEquals("Today", header.getText().toString());
        // As these assertions show, tttemp holds the hour text and tthour holds the temperature.
        assertEquals("20:00", ((TextView) hourly.getChildAt(0).findViewById(R.id.tttemp)).getText().toString());
        assertEquals("29°F", ((TextView) hourly.getChildAt(0).findViewById(R.id.tthour)).getText().toString());
        assertEquals("60%", ((TextView) hourly.getChildAt(0).findViewById(R.id.tthumdity)).getText().toString());

        // Tapping the 21:00 row fills the top panel with that hour. temp then shows a bare "30",
        // with no unit.
        hourly.getChildAt(1).performClick();
        assertEquals("30", AppHost.text(lists, R.id.temp));
        assertEquals("21:00", AppHost.text(lists, R.id.time));
        assertEquals("61%", AppHost.text(lists, R.id.t_humidity));

        RecyclerView daily = lists.findViewById(R.id.dailyRecycler);
        assertEquals("22°F / 33°F", ((TextView) daily.getChildAt(0).findViewById(R.id.daily_temp)).getText().toString());
        // Tapping the second day fills the views prefixed bb with that day's summary, min/max and
        // humidity.
        daily.getChildAt(1).performClick();
        assertEquals("Overcast throughout the day.", AppHost.text(lists, R.id.bbtxt_summary));
        assertEquals("Min: 25°F| Max: 30°F", AppHost.text(lists, R.id.bbtempmax));
        assertEquals("78%", AppHost.text(lists, R.id.bbt_humidity));
    }

    @Test
    public void reopenedListsShowDayHeadersAgain() throws Exception {
        open();
        RecyclerView hourly = open().findViewById(R.id.hourlyRecycler);
        assertEquals(View.VISIBLE, hourly.getChildAt(0).findViewById(R.id.dayname).getVisibility());
        assertEquals("Today", ((TextView) hourly.getChildAt(0).findViewById(R.id.dayname)).getText().toString());
    }

    @Test
    public void tomorrowsHourShowsTomorrowsSummary() throws Exception {
        MainActivity lists = open();
        // onClick takes an hourly position. The first hour is 20:00, so 10 lands on 06:00 the next
        // day and 30 on 02:00 the day after, and the summary follows that day's daily entry.
        lists.onClick(10);
        assertEquals("Overcast throughout the day.", AppHost.text(lists, R.id.txt_summary));
        lists.onClick(30);
        assertEquals("Light snow in the afternoon.", AppHost.text(lists, R.id.txt_summary));
    }

    @Test
    public void upwardFlingExpandsSheetAndCollapseTurnsBack() throws Exception {
        MainActivity lists = open();
        long now = SystemClock.uptimeMillis();
        // Down at y=400, then y=300 and y=200 within 20 ms, a fast 200 px upward swipe that the
        // test expects to expand the sheet.
        lists.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 400, 0));
        lists.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 300, 0));
        lists.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 150, 200, 0));
        // The sheet settles through the looper, so the label is awaited before state and arrow are
        // checked.
        AppHost.await(() -> "Current Weather".equals(AppHost.text(lists, R.id.arrowup)));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, lists.bottomSheetBehavior.getState());
        assertEquals(R.drawable.arrowdown, shadowOf(((ImageView) lists.findViewById(R.id.arrowimg)).getDrawable()).getCreatedFromResId());

        // Collapsing must bring back "Daily Forecast" and the up arrow.
        lists.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        AppHost.await(() -> "Daily Forecast".equals(AppHost.text(lists, R.id.arrowup)));
        assertEquals(R.drawable.uparrow, shadowOf(((ImageView) lists.findViewById(R.id.arrowimg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backgroundButtonChangesBackground() throws Exception {
        MainActivity lists = open();
        ImageView bg = lists.findViewById(R.id.bgimg);
        int before = shadowOf(bg.getDrawable()).getCreatedFromResId();
        // A press can land on the same background again, so the button is pressed up to 50 times
        // until the resource id differs.
        for (int i = 0; i < 50 && shadowOf(bg.getDrawable()).getCreatedFromResId() == before; i++) {
            lists.findViewById(R.id.changeBg).performClick();
        }
        assertNotEquals(before, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedRequestToasts() throws Exception {
        // The location is set directly rather than through the splash, so MainActivity's own
        // request meets status 500.
        app.curent_location = new Location("gps");
        app.curent_location.setLatitude(-33.9);
        app.curent_location.setLongitude(18.4);
        AppHost.status = 500;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // Only the start of the toast text is fixed.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't fetch data"));
        } finally {
            AppHost.status = 200;
        }
    }
}
