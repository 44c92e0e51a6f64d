/*
 * Shows up to ten newest entries from the favs table of the funtube database in a grid, or an
 * empty-state layout when that table has no rows. onCreate runs fetch_cat first, and its return
 * value picks the layout. Only when rows exist does it switch to the grid layout, set the toolbar
 * and call Update_List. Tapping an item opens PlayingVideo with that item's values, but only when
 * the network is available.
 */
package com.fenrovex.funtube;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Arrays;

public class newrecipes extends AppCompatActivity {
    String[] vid, title, date, description, temptitle, tempvid, tempdate, tempdescription;
    /*Check internet connection*/
    Check_internet_connection checkingconnection_obj = new Check_internet_connection(this);
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty);
        RelativeLayout layout = findViewById(R.id.nonew);
        // fetch_cat returns 0 only when the table has no rows, in which case the empty layout
        // stays on screen with its nonew section visible.
        if (fetch_cat("favs") == 0)
            layout.setVisibility(View.VISIBLE);
        else {
            layout.setVisibility(View.INVISIBLE);
            // Replacing the content view drops the empty layout, so the toolbar and grid must be
            // looked up after this call.
            setContentView(R.layout.activity_search);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("New Recipes");
            Update_List();
        }
    }

    /**
     * Binds the arrays loaded by fetch_cat to the grid. The click handler reads the fields at
     * click time and passes the tapped item's vid, title, description and date to PlayingVideo.
     */
    public void Update_List() {
        GridView listview = findViewById(R.id.listView);
        Main_activity_adapter adapter = new Main_activity_adapter(this, vid, title, false, description);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                if (checkingconnection_obj.isNetworkAvailable()) {
                    Intent n = new Intent(newrecipes.this, PlayingVideo.class);
                    n.putExtra("vid", vid[position]);
                    n.putExtra("title", title[position]);
                    n.putExtra("description", description[position]);
                    n.putExtra("date", date[position]);
                    startActivity(n);
                } else {
                    Toast.makeText(newrecipes.this, "Check your internet connection & try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Upright rotations (0 or 180 degrees) get one column; 90 or 270 get two.
        if ((getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0)
                ||
                (getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_180))
            listview.setNumColumns(1);
        else
            listview.setNumColumns(2);
    }

    /**
     * Returns 0 when the query finds no rows and 1 otherwise, including when every title is "null"
     * and the arrays end empty. Category is placed into the SQL as a table name.
     */
    public int fetch_cat(String category) {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        // The inner DESC with LIMIT 10 keeps the 10 newest rows by date. The outer query puts them
        // oldest first, and the loop below walks them from the last row back, so the arrays end up
        // newest first.
        Cursor db_cursor = db_connect.rawQuery("select * from (select * from " + category + " order  by datetime(date) DESC LIMIT 10) order  by datetime(date) ASC", null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate = new String[db_cursor.getCount()];
        tempdescription = new String[db_cursor.getCount()];
        int i = 0, nullcount = 0;
        // The early return closes the cursor and database and leaves vid, title, date and
        // description untouched.
        if (db_cursor.getCount() == 0) {
            db_cursor.close();
            db_connect.close();
            return 0;
        } else {
            // Walking from the last row back turns the ascending result into newest-first order,
            // skipping rows whose title is the text "null".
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
            // The row count minus nullcount equals i. Example: 6 rows with 1 "null" title fill
            // slots 0 to 4, and each field gets those 5 values.
            vid = new String[db_cursor.getCount() - nullcount];
            title = new String[db_cursor.getCount() - nullcount];
            date = new String[db_cursor.getCount() - nullcount];
            description = new String[db_cursor.getCount() - nullcount];
            // vid.length bounds all four copies, so the arrays always share one length and index.
            vid = Arrays.copyOfRange(tempvid, 0, vid.length);
            title = Arrays.copyOfRange(temptitle, 0, vid.length);
            date = Arrays.copyOfRange(tempdate, 0, vid.length);
            description = Arrays.copyOfRange(tempdescription, 0, vid.length);

            db_cursor.close();
            db_connect.close();
            return 1;
        }
    }
}
