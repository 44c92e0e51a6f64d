/*
 * Hosts the category screen: a scrollable tab strip over a ViewPager whose seven pages are
 * CatHolder fragments, plus a navigation drawer and a search action. The caller can choose the
 * opening tab with the int extra position. On resume it may show a rating dialog, steered by the
 * static play counter PlayingVideo.count and the rating field. The helper methods keep single-row
 * values in the alarmset and rateapp tables of the funtube database.
 */
package com.fenrovex.funtube;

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

import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;

public class CategoryTabs extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    /**
     * Stays 0 until the user accepts the rating dialog, when onYesClicked sets it to 2; it is not
     * saved, so a new instance starts at 0 again.
     */
    int rating;
  private AdView mAdView;
    /**
     * The position extra defaults to 0, the first tab, and is applied only after the adapter is
     * set, since the pager has no pages before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        int position = getIntent().getIntExtra("position", 0);
        Log.d("TabPos", "" + position);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(position);


        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes the tab labels from getPageTitle, so those titles must follow
        // the same page order as dbs.
        tabLayout.setupWithViewPager(mViewPager);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's drawer button to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        getSupportActionBar().setTitle("Meals");
    }


    /**
     * Back first closes an open drawer; only when the drawer is already closed does it leave the
     * activity.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.simple_menu, menu);
        return true;
    }

    /**
     * Only the search icon is handled here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == R.id.search_icon) {
            Intent intent = new Intent(this, Search.class);
            startActivity(intent);
            result=true;
        } else {
            result=super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Handles three drawer items; any other item only closes the drawer. It always returns true,
     * so the tapped item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.new_recipes) {
            Intent intent = new Intent(this, newrecipes.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Share_fb();
        } else if (id == R.id.nav_rate) {
            Rate_us();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * only the first time a page is needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Passes position+1 so that CatHolder's minus one maps tab 0 to dbs[0].
            return CatHolder.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must equal the number of tables in CatHolder.dbs, or a page index would run past
            // that array.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Any position outside 0 to 6 falls through the switch and returns null.
            String title=null;
            switch (position){

                case 0:
                    title="Appetizers";
                    break;
                case 1:
                    title="Breakfast";
                    break;
                case 2:
                    title ="Dinner";
                    break;
                case 3:
                    title ="Desserts";
                    break;
                case 4:
                    title ="Happy Hour";
                    break;
                case 5:
                    title="Recipe 4 Ways";
                    break;
                case 6:
                    title="Tasty Junior";
                    break;

            }

            return title;
        }
    }
    @Override
    protected void onResume() {

        // The prompt shows only when the play count is exactly 3 and rating is still 0 in this
        // activity instance. Count is raised before the dialog, so coming back to this screen does
        // not match 3 again.
        if(PlayingVideo.count==3&&rating==0){
            // The callback is registered before the dialog is shown, so it receives the buttons of
            // this dialog.
            RateThisApp.setCallback(new RateThisApp.Callback() {
                @Override
                public void onYesClicked() {
                    Insert_nothanks();
                    // rating = 2 blocks the prompt for the rest of this instance's life.
                    rating=2;
                    // Moving count further past 3 keeps later resumes from prompting again.
                    PlayingVideo.count=PlayingVideo.count+1;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=all.recipes.meals.food.tasty.cuisines"));
                    startActivity(intent);
                }

                @Override
                public void onNoClicked() {
                    // Declining stores the same value as accepting, but rating stays 0; count was
                    // already raised past 3 before the dialog, so no new prompt follows.
                    Insert_nothanks();
                }

                @Override
                public void onCancelClicked() {
                    // Cancel resets the counter to -10, so thirteen more increments are needed
                    // before it equals 3 and the prompt can show again.
                    PlayingVideo.count=-10;
                }
            });
        PlayingVideo.count=PlayingVideo.count+1;
        RateThisApp.showRateDialog(CategoryTabs.this);
    }
        super.onResume();
}
    /**
     * Sends a plain-text message with the store link to whichever app handles ACTION_SEND; no
     * particular app is targeted.
     */
    public void Share_fb()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out this recipe app : https://play.google.com/store/apps/details?id=all.recipes.meals.food.tasty.cuisines");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    /**
     * Opens the app's store listing through a market URI; startActivity throws if no installed app
     * handles that scheme.
     */
    public void Rate_us()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=all.recipes.meals.food.tasty.cuisines"));
        startActivity(intent);
    }
    /**
     * Keeps the table at one row: any existing rows are deleted before the value 3 is inserted.
     */
    public  void Insert_alarm()
    {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        if (db_cursor.getCount() >= 1)
            db_connect.delete("alarmset", null, null);
        db_connect.execSQL("insert into alarmset values('3'); ");
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Reads the stored alarm value, or 0 if none is stored.
     */
    public  int getAlarm() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from alarmset", null);
        // moveToFirst fails on an empty table, but the count check below then skips getInt, so 0
        // is returned.
        db_cursor.moveToFirst();
        int add = 0;
        if (db_cursor.getCount() > 0) {
            add = db_cursor.getInt(db_cursor.getColumnIndex("setalarm"));

        }
        db_cursor.close();
        db_connect.close();
        return add;
    }
    /**
     * Same delete-then-insert as Insert_alarm, leaving one rateapp row that holds 2; both the yes
     * and no buttons of the rating dialog call it.
     */
    public void Insert_nothanks()
    {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        if (db_cursor.getCount() >= 1)
            db_connect.delete("rateapp", null, null);
        db_connect.execSQL("insert into rateapp values('2'); ");
        db_cursor.close();
        db_connect.close();
    }
    /**
     * Returns the nothanks column of the first rateapp row, or 0 when the table is empty; after
     * Insert_nothanks that value is 2.
     */
    public int getRate() {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        Cursor db_cursor = db_connect.rawQuery("select * from rateapp", null);
        db_cursor.moveToFirst();
        int add = 0;
        if (db_cursor.getCount() > 0) {
            add = db_cursor.getInt(db_cursor.getColumnIndex("nothanks"));

        }
        db_cursor.close();
        db_connect.close();
        return add;
    }
}
