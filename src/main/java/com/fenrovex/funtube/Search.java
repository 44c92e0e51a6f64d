/*
 * Runs a title search over both databases and shows the hits in a grid whose items open the chosen
 * video. onCreate first shows the grid with empty arrays. Each submitted query runs fetch_search,
 * which replaces the parallel arrays vid, title and description. Update_List then builds a new
 * adapter from them. The click listener reads those same arrays by position, so all three must
 * keep the same length and order. Opening a video needs a live connection; without one only a
 * toast is shown.
 */
package com.fenrovex.funtube;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the videos whose title holds the query, in the meal-category tables of funtube and the
 * cuisine tables of cuisine.sqlite, and lists them in the grid.
 */
public class Search extends AppCompatActivity {
    /**
     * Parallel arrays indexed by grid position; they are empty until the first search, so the grid
     * starts with no items.
     */
    String[] vid = {}, title = {}, description = {};
    /**
     * Built during field initialisation, before the activity is attached; it only touches the
     * context when a grid item is clicked.
     */
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");
        // Binds the grid once with the empty arrays so the screen is ready before any search.
        Update_List();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_box).getActionView();
        // Shows the box already expanded so the user can type at once; SearchTest checks this.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The order matters: Update_List reads the arrays that fetch_search has just
                // replaced.
                fetch_search(query);
                Update_List();
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone changes nothing; the list is only rebuilt on submit.
                return false;
            }
        });
        return true;
    }

    /**
     * Fills vid, title and description with the matching rows; titles "null" are left out.
     */
    public void fetch_search(String query) {
        List<String> vids = new ArrayList<>(), titles = new ArrayList<>(), descriptions = new ArrayList<>();
        // Index d pairs each database with tables[d]: funtube goes with CatHolder.dbs, and the
        // cuisine file, opened read-only, goes with CuisineFragment.cuisines.
        SQLiteDatabase[] databases = {openOrCreateDatabase("funtube", MODE_PRIVATE, null),
                SQLiteDatabase.openDatabase(CuisineFragment.DB_PATH + CuisineFragment.DB_NAME, null, SQLiteDatabase.OPEN_READONLY)};
        String[][] tables = {CatHolder.dbs, CuisineFragment.cuisines};
        for (int d = 0; d < databases.length; d++) {
            for (String table : tables[d]) {
                // The query is bound inside % wildcards, so "chicken" matches any title containing
                // it; SQLite LIKE ignores ASCII case, so "Chicken" matches too. Rows whose title
                // is the text 'null' are excluded.
                Cursor db_cursor = databases[d].rawQuery("select * from " + table + " where title like ? and title != 'null'",
                        new String[]{"%" + query + "%"});
                while (db_cursor.moveToNext()) {
                    // Columns are looked up by name, so every listed table needs link, title and
                    // description columns; link is what the grid and the player use as vid.
                    vids.add(db_cursor.getString(db_cursor.getColumnIndex("link")));
                    titles.add(db_cursor.getString(db_cursor.getColumnIndex("title")));
                    descriptions.add(db_cursor.getString(db_cursor.getColumnIndex("description")));
                }
                db_cursor.close();
            }
            // Each database is closed only after all of its tables have been read.
            databases[d].close();
        }
        // The arrays are swapped only after every table is read; with no match they become empty
        // and the grid shows nothing.
        vid = vids.toArray(new String[0]);
        title = titles.toArray(new String[0]);
        description = descriptions.toArray(new String[0]);
    }

    public void Update_List() {
        GridView listview = findViewById(R.id.listView);
        // A new adapter is made on every call, from whatever the three arrays hold at that moment.
        listview.setAdapter(new Main_activity_adapter(this, vid, title, true, description));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                // The connection is checked at click time, not when the list was built.
                if (checkingconnection_obj.isNetworkAvailable()) {
                    Intent n = new Intent(Search.this, PlayingVideo.class);
                    // position indexes the current arrays; these match the shown adapter because
                    // submit always refills them and rebinds together.
                    n.putExtra("vid", vid[position]);
                    n.putExtra("title", title[position]);
                    n.putExtra("description", description[position]);
                    startActivity(n);
                } else {
                    Toast.makeText(Search.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
