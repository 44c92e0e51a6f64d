/*
 * Shows one cuisine as a grid of videos in random order. onCreateView maps the section number to a
 * table in cuisines, and fetch_cuisines reads that table from a separate cuisine.sqlite file into
 * parallel arrays. ShuffleCurrent then reorders those arrays row by row, and Update_List binds
 * them to the grid and opens PlayingVideo for a tapped cell when the network is up. The three
 * calls must run in that order, because each one reads the arrays the previous one left.
 */
package com.fenrovex.funtube;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.Collections;

public class CuisineFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    int args;
    View view;
    private AdView mAdView;
    /**
     * Table names inside cuisine.sqlite in tab order; section number n reads entry n-1.
     */
    static String cuisines[]={"chinese","french","indian","italian","japanese","thai","vegetarian"};
    String vid[],title[],date[],description[];
    String tempvid[],temptitle[],tempdate[],tempdescription[];
    Check_internet_connection checkingconnection_obj;

    /**
     * Absolute path to a prepared database file; fetch_cuisines opens it directly rather than
     * through the context, so the file must already be at this path.
     */
    static String DB_PATH = "/data/data/all.recipes.meals.food.tasty.cuisines/databases/";
    static String DB_NAME="cuisine.sqlite";
    /**
     * Built from the two statics when each instance is created.
     */
    String dbpath=DB_PATH+DB_NAME;
    public static CuisineFragment newInstance(int sectionNumber)
    {
        CuisineFragment fragment = new CuisineFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the same 1-based section number as CatHolder, so 1–7 map onto cuisines.
        args=getArguments().getInt(ARG_SECTION_NUMBER)-1;
        checkingconnection_obj=new Check_internet_connection(getContext());
        view = inflater.inflate(R.layout.fragment_list, container, false);
        fetch_cuisines(cuisines[args]);
        ShuffleCurrent();
        Update_List();
        //admob stuff
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }
    public void Update_List()
    {
        GridView listview = view.findViewById(R.id.listView);
        // Same grid wiring as CatHolder, except that the adapter's fourth argument is true here.
        Main_activity_adapter adapter = new Main_activity_adapter(getActivity(),vid,title,true,description);

        listview.setAdapter(adapter);
        // The tapped position indexes the shuffled arrays that the adapter also shows, so the
        // video started is the one in the tapped cell.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
                if(checkingconnection_obj.isNetworkAvailable()){
                    Intent n=new Intent(getContext(),PlayingVideo.class);
                    n.putExtra("vid",vid[position]);
                    n.putExtra("title",title[position]);
                    n.putExtra("description", description[position]);
                    n.putExtra("date",date[position]);

                    startActivity(n);

                }else{
                    Toast.makeText(getContext(),"Check your internet connection & try again",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // two columns when the display is rotated sideways
        if ((getActivity().getWindowManager().getDefaultDisplay().getOrientation() != Surface.ROTATION_0)&&(getActivity().getWindowManager().getDefaultDisplay().getOrientation() != Surface.ROTATION_180))
        {
            listview.setNumColumns(2);

        } else {
            listview.setNumColumns(1);

        }


    }
    /**
     * Loads the cuisine table's rows. category is joined into the SQL text, so only names from
     * cuisines are passed.
     */
    public void fetch_cuisines(String category)
    {

        // Opened read-write without the create flag, so opening fails with an exception if
        // cuisine.sqlite is not at dbpath.
        SQLiteDatabase db_connect = SQLiteDatabase.openDatabase(dbpath,null,SQLiteDatabase.OPEN_READWRITE);
        // RANDOM() gives a new row order on each query, and the loop below then reads the cursor
        // from last to first.
        Cursor db_cursor = db_connect.rawQuery("select * from "+category +" order  by RANDOM() ASC",null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate= new String[db_cursor.getCount()];
        tempdescription=new String[db_cursor.getCount()];
        int i=0,nullcount=0;
        if(db_cursor.moveToLast())
        {
            do {
                // Rows whose title is the text null are skipped and counted, so the final arrays
                // shrink by that many.
                if(!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")){
                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    // replaceAll strips every question mark, so a title "Pad Thai?" becomes "Pad
                    // Thai"; the description is treated the same way.
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title")).replaceAll("\\?", "");
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description")).replaceAll("\\?","");
                    i++;
                }else{
                    nullcount++;
                }

            }while (db_cursor.moveToPrevious());
        }
        // tempdate is never filled here, so every entry copied into date is null. With 4 rows and
        // 1 skipped, each final array holds the first 3 slots of its temp array.
        vid = new String[db_cursor.getCount()-nullcount];
        title = new String[db_cursor.getCount()-nullcount];
        date = new String[db_cursor.getCount()-nullcount];
        description = new String[db_cursor.getCount()-nullcount];
        vid= Arrays.copyOfRange(tempvid,0,vid.length);
        title=Arrays.copyOfRange(temptitle,0,vid.length);
        date=Arrays.copyOfRange(tempdate,0,vid.length);
        description=Arrays.copyOfRange(tempdescription,0,vid.length);
        db_cursor.close();
        db_connect.close();



    }
    /**
     * Packs each title, link and description into one AllVids object first, so the shuffle moves
     * whole rows and the three values stay together.
     */
    private void ShuffleCurrent() {
        // put together
        AllVids arr[] = new AllVids[title.length];
        for (int i = 0; i < title.length; i++) {
            arr[i] = new AllVids(title[i], vid[i],description[i]);
        }

        // shuffle
        Collections.shuffle(Arrays.asList(arr));

        // put apart
        vid = new String[arr.length];
        title = new String[arr.length];
        date = new String[arr.length];

        // Arrays.asList writes through to arr, so arr itself holds the shuffled order. description
        // keeps the array from fetch_cuisines, whose length equals arr's, and is overwritten in
        // place.
        for (int i = 0; i < arr.length; i++) {
            vid[i] = arr[i].vid;
            title[i] = arr[i].title;
            // The cuisine tables have no date column, so no date is passed on.
            date[i] = null;
            description[i] = arr[i].description;
        }
    }
}
