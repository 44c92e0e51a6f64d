/*
 * Builds one of three tabs, chosen by the section number stored in its arguments. Tab 1 fills
 * seven horizontal lists from tables in the app's funtube database, and tab 2 fills seven lists
 * from tables in cuisine.sqlite. Tab 3 shows the favs table in a grid whose items open
 * PlayingVideo. The fetch methods overwrite the shared vid, title, date and description fields, so
 * each list's adapter is built right after its own fetch and receives that category's arrays.
 * Whichever tab is built, a banner ad is then loaded into it.
 */
package com.fenrovex.funtube;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class TabbedRecyclerFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the section number and onCreateView reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /*I have used one Fragment class for all other fragment with some modifications as follows.*/
    String[] vid, title, date, description, temptitle, tempvid, tempdate, tempdescription;
    /*To denote current fragment has ID=section_number=args*/
    int args;
    /**
     * Table names in the funtube database; entry i feeds the list whose ID is tastyrecy_IDs[i], so
     * both arrays must keep the same order and length.
     */
    String[] dbs = {"appetizers", "bfast", "dinner", "diserts", "hhour", "r4ways", "tjunior"};
    /*Fragment 1 Recycler view IDS*/
    int[] tastyrecy_IDs = {R.id.recycler_appetizers, R.id.recycler_breakfast, R.id.recycler_dinner, R.id.recycler_desserts, R.id.recycler_hhour, R.id.recycler_4ways, R.id.recyler_tjunior};
    /*Fragment 2 Recycler View IDS & variables*/
    int[] cuisrecy_IDS = {R.id.recycler_chinese, R.id.recycler_french, R.id.recycler_indian, R.id.recycler_italian, R.id.recycler_japanese, R.id.recycler_thai, R.id.recyler_vegan};
    /**
     * Table names in cuisine.sqlite, paired by index with cuisrecy_IDS in the same way.
     */
    String[] cuisines = {"chinese", "french", "indian", "italian", "japanese", "thai", "vegetarian"};
    /**
     * fetch_cuisines opens this file directly and does not create it, so cuisine.sqlite must
     * already exist at this path.
     */
    private static String DB_PATH = "/data/data/all.recipes.meals.food.tasty.cuisines/databases/";
    private static String DB_NAME = "cuisine.sqlite";
    /**
     * Full path that fetch_cuisines opens on each call.
     */
    String dbpath = DB_PATH + DB_NAME;
    /*Fragment 3 needed variables*/
    Check_internet_connection checkingconnection_obj;
    /*For stuffs common to all..*/
    View view;
    private AdView mAdView;

    /**
     * Keeps the section number in the arguments bundle, which the framework restores when it
     * re-creates the fragment, so onCreateView can always read it back.
     */
    public static TabbedRecyclerFragment newInstance(int sectionNumber) {
        TabbedRecyclerFragment fragment = new TabbedRecyclerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so setup
     * data goes through newInstance instead.
     */
    public TabbedRecyclerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments().getInt(ARG_SECTION_NUMBER);
        checkingconnection_obj = new Check_internet_connection(getContext());     /*Later use for checking internet connection*/

        if (args == 1) {
            view = inflater.inflate(R.layout.fragment_tasty, container, false);
            // Each pass must fetch before building its adapter, because fetch_cat assigns new
            // arrays to the fields; the adapter made in this pass gets this category's arrays and
            // adapters built earlier keep theirs.
            for (int i = 0; i < tastyrecy_IDs.length; i++) {
                fetch_cat(dbs[i]);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView myList = view.findViewById(tastyrecy_IDs[i]);
                myList.setLayoutManager(layoutManager);
                // Passes the row index and true here, while the cuisine tab passes false in the
                // same position.
                MyAdapter adapter = new MyAdapter(getActivity(), vid, title, false, description, i, true);
                myList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (args == 2) {
            view = inflater.inflate(R.layout.fragment_cuisines, container, false);
            for (int i = 0; i < cuisrecy_IDS.length; i++) {
                // Same fetch-then-bind order as tab 1, but each category comes from
                // cuisine.sqlite.
                fetch_cuisines(cuisines[i]);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView myList = view.findViewById(cuisrecy_IDS[i]);
                myList.setLayoutManager(layoutManager);
                MyAdapter adapter = new MyAdapter(getActivity(), vid, title, false, description, i, false);
                myList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (args == 3) {
            view = inflater.inflate(R.layout.fragment_list, container, false);
            // Update_List reads the view field and the arrays, so it has to follow both the
            // inflate and this fetch.
            fetch_cat("favs");
            Update_List();
        }
        /*AdMob Listener*/
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    /**
     * Binds the current arrays to the grid in the inflated view. The click handler reads the
     * fields at click time and passes the chosen item's four values to PlayingVideo, or shows a
     * toast when isNetworkAvailable returns false.
     */
    public void Update_List() {
        GridView listview = view.findViewById(R.id.listView);
        Main_activity_adapter adapter = new Main_activity_adapter(getActivity(), vid, title, false, description);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                if (checkingconnection_obj.isNetworkAvailable()) {
                    Intent n = new Intent(getContext(), PlayingVideo.class);
                    n.putExtra("vid", vid[position]);
                    n.putExtra("title", title[position]);
                    n.putExtra("description", description[position]);
                    n.putExtra("date", date[position]);
                    startActivity(n);
                } else {
                    Toast.makeText(getContext(), "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Upright rotations (0 or 180 degrees) get one column; 90 or 270 get two.
        if ((getActivity().getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0)
                ||
                (getActivity().getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_180))
            listview.setNumColumns(1);
        else
            listview.setNumColumns(2);
    }

    /**
     * Loads up to ten rows of the named table into the shared arrays, newest first, skipping rows
     * whose title is the text "null"; category is placed into the SQL as a table name.
     */
    public void fetch_cat(String category) {
        /*for tasty videos*/
        SQLiteDatabase db_connect = getContext().openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        // The inner DESC with LIMIT 10 keeps the 10 newest rows by date. The outer query puts them
        // oldest first, and the loop below walks them from the last row back, so the arrays end up
        // newest first.
        Cursor db_cursor = db_connect.rawQuery("select * from (select * from " + category + " order  by datetime(date) DESC LIMIT 10) order  by datetime(date) ASC", null);
        // The temporary arrays are sized by the full row count, because the number of skipped rows
        // is only known after the walk.
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0, nullcount = 0;
        // moveToLast returns false for an empty result, which leaves all four arrays at length
        // zero.
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {
                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    tempdescription[i++] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                } else
                    nullcount++;
            } while (db_cursor.moveToPrevious());
        }
        // The row count minus nullcount equals i, the number of filled slots. Example: 10 rows
        // with 2 "null" titles fill slots 0 to 7, and each field gets those first 8 values.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        // vid.length bounds all four copies, so the arrays always share one length and index.
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        // Each fetch opens its own connection, so the cursor and database are closed here before
        // the next category is fetched.
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Follows the same shape as fetch_cat, but takes ten random rows of a cuisine table from
     * cuisine.sqlite and strips every question mark from title and description, e.g. "Pad Thai?"
     * becomes "Pad Thai". The date column is not read here, so the date array holds nulls.
     */
    public void fetch_cuisines(String category) {
        /*for cuisines videos*/
        SQLiteDatabase db_connect = SQLiteDatabase.openDatabase(dbpath, null, SQLiteDatabase.OPEN_READWRITE);
        // RANDOM() gives a new order on each call, so the lists change each time the view is
        // created; LIMIT 10 caps each list at ten.
        Cursor db_cursor = db_connect.rawQuery("select * from " + category + " order  by RANDOM() ASC LIMIT 10", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0, nullcount = 0;
        if (db_cursor.moveToLast()) {
            do {
                if (!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")) {
                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title")).replaceAll("\\?", "");
                    tempdescription[i++] = db_cursor.getString(db_cursor.getColumnIndex("description")).replaceAll("\\?", "");
                } else
                    nullcount++;
            } while (db_cursor.moveToPrevious());
        }
        // As in fetch_cat, the row count minus nullcount equals the number of filled slots.
        vid = new String[db_cursor.getCount() - nullcount];
        title = new String[db_cursor.getCount() - nullcount];
        date = new String[db_cursor.getCount() - nullcount];
        description = new String[db_cursor.getCount() - nullcount];
        vid = Arrays.copyOfRange(tempvid, 0, vid.length);
        title = Arrays.copyOfRange(temptitle, 0, vid.length);
        date = Arrays.copyOfRange(tempdate, 0, vid.length);
        description = Arrays.copyOfRange(tempdescription, 0, vid.length);
        db_cursor.close();
        db_connect.close();
    }

}
