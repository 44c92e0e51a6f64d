package com.fenrovex.funtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher. On first start it copies the shipped databases into place, then shows
 * CategoryTabs' screen with three home tabs (meal categories, cuisines, favourites) and asks once
 * for the notification time.
 */
public class MainActivity extends CategoryTabs {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Copy_db("funtube", getDatabasePath("funtube"));
        Copy_db(CuisineFragment.DB_NAME, new File(CuisineFragment.DB_PATH + CuisineFragment.DB_NAME));
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.app_name);
        // Replaces the category pages before any of them is made; the tabs follow the new adapter.
        ((ViewPager) findViewById(R.id.container)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] titles = {"Meals", "Cuisines", "Favourites"};

            @Override
            public Fragment getItem(int position) {
                // TabbedRecyclerFragment numbers its sections from 1.
                return TabbedRecyclerFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // alarmset stays empty until the user answers the time dialog.
        if (savedInstanceState == null && getAlarm() == 0)
            new TimePicker().show(getSupportFragmentManager(), "timer");
    }

    /**
     * Copies the named asset to target, only when target is absent.
     */
    void Copy_db(String asset, File target) {
        if (target.exists())
            return;
        target.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            throw new RuntimeException("Cannot copy " + asset, e);
        }
    }
}
