/*
 * Shows one recipe category as a grid of videos. onCreateView turns the 1-based section number
 * from newInstance into an index into dbs. fetch_cat then fills four parallel arrays from that
 * table of the local funtube database. Update_List binds those arrays to the grid and starts
 * PlayingVideo for a tapped cell when the network is up. fetch_cat must run before Update_List,
 * because the adapter and the click handler both read the arrays it sets.
 */
package com.fenrovex.funtube;

import android.content.Context;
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
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class CatHolder extends Fragment{
    /**
     * Bundle key under which newInstance stores the section number that onCreateView reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    int args;
    View view;
    GridView gridview;
    SeekBar bar;
    private AdView mAdView;
    /**
     * Table names in tab order; section number i reads entry i-1, so the seven entries line up
     * with the pager's seven tabs.
     */
    static String dbs[]={"appetizers","bfast","dinner","diserts","hhour","r4ways","tjunior"};
    /**
     * Parallel arrays: index k of each describes the same video, and grid position k indexes all
     * four.
     */
    String vid[],title[],date[],description[];
    String tempvid[],temptitle[],tempdate[],tempdescription[];
    Check_internet_connection checkingconnection_obj;
    /**
     * The number goes into the arguments Bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static CatHolder newInstance(int sectionNumber)
    {
        CatHolder fragment = new CatHolder();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Section 1 gives index 0, so section 3 reads dbs[2], which is dinner.
        args=getArguments().getInt(ARG_SECTION_NUMBER)-1;
        checkingconnection_obj=new Check_internet_connection(getContext());
        view = inflater.inflate(R.layout.fragment_list, container, false);
        fetch_cat(dbs[args]);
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
        Main_activity_adapter adapter = new Main_activity_adapter(getActivity(),vid,title,false,description);

            listview.setAdapter(adapter);



        // position matches the array index because the adapter was built from the same vid, title
        // and description arrays.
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
     * Loads the named table into vid, title, date and description, newest first. The table name is
     * joined into the SQL text, so only names from dbs are passed here.
     */
    public void fetch_cat(String category)
    {
        SQLiteDatabase db_connect = getContext().openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);

        // The query returns the oldest row first; the loop below starts at the last row and steps
        // back, which produces the reversed order.
        Cursor db_cursor = db_connect.rawQuery("select * from "+category +" order  by datetime(date) ASC",null);
        tempvid = new String[db_cursor.getCount()];
        temptitle = new String[db_cursor.getCount()];
        tempdate= new String[db_cursor.getCount()];
        tempdescription=new String[db_cursor.getCount()];
        // i is both the count of kept rows and the next free slot; nullcount counts rows skipped
        // because their title is the text null.
        int i=0,nullcount=0;
        // moveToLast is false on an empty table, so nothing is copied and every array ends at
        // length zero.
        if(db_cursor.moveToLast())
        {

            do {
                if(!db_cursor.getString(db_cursor.getColumnIndex("title")).equals("null")){
                    tempvid[i] = db_cursor.getString(db_cursor.getColumnIndex("link"));
                    temptitle[i] = db_cursor.getString(db_cursor.getColumnIndex("title"));
                    tempdate[i] = db_cursor.getString(db_cursor.getColumnIndex("date"));
                    tempdescription[i] = db_cursor.getString(db_cursor.getColumnIndex("description"));
                    i++;
                }else{
                    nullcount++;
                }


            }while (db_cursor.moveToPrevious());
        }
        // These allocations only fix the kept length; copyOfRange below replaces them. With 5 rows
        // of which 2 have the title null, the temp arrays hold 3 filled slots and each final array
        // gets those 3.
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

}
