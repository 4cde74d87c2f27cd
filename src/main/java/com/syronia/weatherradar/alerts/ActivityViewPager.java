/*
 * Builds the main screen from the activity_view_pager layout. A ViewPager gets an adapter with
 * exactly one page, a new DayCurrentFragment. Two buttons start new activities on top of this one:
 * btnForecast starts MainActivity and btnSettings starts ActivityUnitSetting. The screen keeps no
 * state of its own, so each tap simply starts a fresh activity.
 */
package com.syronia.weatherradar.alerts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syronia.weatherradar.alerts.MainFragments.DayCurrentFragment;

/**
 * Main screen opened by SplashScreen once app.mainObject holds the forecast: pages the Today
 * fragment, and opens the forecast lists and the settings.
 */
public class ActivityViewPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behavior only the page in view is moved to the resumed state. LaunchTest
        // pauses and resumes this activity and then expects the Today page to show the new units.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return new DayCurrentFragment();
            }

            @Override
            public int getCount() {
                // A count of 1 means position is always 0, which is why getItem never looks at it.
                return 1;
            }
        });

        findViewById(R.id.btnForecast).setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
        findViewById(R.id.btnSettings).setOnClickListener(view -> startActivity(new Intent(this, ActivityUnitSetting.class)));
    }
}
