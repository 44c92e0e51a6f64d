/*
 * Shows recipe videos grouped into seven cuisine tabs, opening on the tab given by the "position"
 * intent extra, with a navigation drawer, a search action and share and rate shortcuts.
 * SectionsPagerAdapter supplies one CuisineFragment per tab, and the TabLayout takes its titles
 * from that adapter. On each resume the activity reads the static PlayingVideo.count, which
 * PlayingVideo raises on every back press, and shows a rating prompt once it reaches 3. A Yes or
 * No answer is kept as a one-row rateapp table in the "funtube" database, and alarmset is kept the
 * same one-row way.
 */
package com.fenrovex.funtube;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.kobakei.ratethisapp.RateThisApp;

public class CuisinesTabs extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        // A missing extra gives 0, the Chinese tab; MyAdapter's load-more item sends its catPos
        // here.
        int position = getIntent().getIntExtra("position", 0);
        Log.d("TabPos",""+position);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Selecting the page must come after the adapter is attached, since the pager has no pages
        // before that.
        mViewPager.setCurrentItem(position);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds one tab per adapter page, titled by getPageTitle, and keeps tab and page
        // selection in step; scrollable mode keeps all seven titles at full width.
        tabLayout.setupWithViewPager(mViewPager);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Draws the toolbar's drawer icon to match whether the drawer is open or closed right now.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        getSupportActionBar().setTitle("Cuisines");

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only with the drawer closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only these three ids act; any other item just closes the drawer.
        if (id == R.id.new_recipes) {
            Intent intent = new Intent(this,newrecipes.class);
            startActivity(intent);

        } else if (id == R.id.nav_share) {

            Share_fb();
        } else if (id == R.id.nav_rate) {
            Rate_us();

        }

        // The drawer closes after every choice, and true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * 0 until the user accepts the prompt, then 2; as an instance field it is 0 again whenever the
     * activity is created anew, so then only the count check holds the prompt back.
     */
    int rating;

    @Override
    protected void onResume() {
        // Worked case: three back presses in PlayingVideo take count from 0 to 3, so the next
        // resume here shows the prompt; the increment below makes it 4 before the dialog opens, so
        // later resumes skip it.
        if (PlayingVideo.count == 3 && rating == 0) {
            RateThisApp.setCallback(new RateThisApp.Callback() {
                @Override
                public void onYesClicked() {
                    // Records the answer, then opens the store listing for the app's package
                    // through a market: link.
                    Insert_nothanks();
                    rating = 2;
                    PlayingVideo.count++;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=all.recipes.meals.food.tasty.cuisines"));
                    startActivity(intent);
                }

                @Override
                public void onNoClicked() {
                    // Records the same row as Yes but leaves rating and the count as they are.
                    Insert_nothanks();

                }

                @Override
                public void onCancelClicked() {
                    // Cancel records nothing and sets the count to -10, so 13 more back presses in
                    // PlayingVideo are needed to reach 3 and show the prompt again.
                    PlayingVideo.count = -10;
                }
            });
            PlayingVideo.count++;
            RateThisApp.showRateDialog(this);
        }
        super.onResume();
    }

    public void Share_fb() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this recipe app : https://play.google.com/store/apps/details?id=all.recipes.meals.food.tasty.cuisines");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    public void Rate_us() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=all.recipes.meals.food.tasty.cuisines"));
        startActivity(intent);
    }

    /**
     * Keeps alarmset at one row: existing rows are deleted before the value 3 goes in. The table
     * must already exist, since the select fails on a missing table.
     */
    public void Insert_alarm() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("alarmset", null, null);
        }
        db_connect.execSQL("insert into alarmset values('3'); ");
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Reads the setalarm column of the first row, or 0 when the table is empty; the count check
     * keeps getInt off an empty cursor.
     */
    public int getAlarm() {

        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        db_cursor.moveToFirst();
        int currentDate = 0;
        if (db_cursor.getCount() > 0) {
            currentDate = db_cursor.getInt(db_cursor.getColumnIndex("setalarm"));

        }
        db_cursor.close();
        db_connect.close();
        return currentDate;

    }

    /**
     * Same one-row pattern as Insert_alarm, applied to rateapp with the value 2.
     */
    public void Insert_nothanks() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        if (db_cursor.getCount() >= 1) {
            db_connect.delete("rateapp", null, null);
        }
        db_connect.execSQL("insert into rateapp values('2'); ");
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Returns the nothanks column of the rateapp row, so 2 after Insert_nothanks has run and 0
     * while the table is empty.
     */
    public int getRate() {

        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        db_cursor.moveToFirst();
        int currentDate = 0;
        if (db_cursor.getCount() > 0) {
            currentDate = db_cursor.getInt(db_cursor.getColumnIndex("nothanks"));

        }
        db_cursor.close();
        db_connect.close();
        return currentDate;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.simple_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the search icon is handled here; any other item goes to the superclass.
        switch (item.getItemId()) {

            case R.id.search_icon:
                result = true;
                Intent intent = new Intent(this, Search.class);
                startActivity(intent);
                break;

            default:
                result = super.onOptionsItemSelected(item);

        }

        return result;


    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Fragment numbers are one-based: tab 0 (Chinese) asks for CuisineFragment 1 and tab 6
         * (Vegetarian) for 7.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return CuisineFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match the seven titles in getPageTitle; the pager only asks for positions 0 to
            // 6, so its null fallback is not reached.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Chinese";
                case 1:
                    return "French";
                case 2:
                    return "Indian";
                case 3:
                    return "Italian";
                case 4:
                    return "Japanese";
                case 5:
                    return "Thai";
                case 6:
                    return "Vegetarian";
            }
            return null;
        }
    }
}
