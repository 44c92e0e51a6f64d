/*
 * Plays one YouTube video whose id, title and description arrive as intent extras, and lets the
 * user share it or toggle it as a favourite in the favs table of the "funtube" database. The
 * description is scanned twice by the same rules: get_Occurs counts links to size the arrays, then
 * Get_Links fills them with ids for a horizontal MyAdapter list. An interstitial is shown once
 * loaded unless the static oncead says one appeared already. Each back press raises the static
 * count that CuisinesTabs reads for its rating prompt.
 */
package com.fenrovex.funtube;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.services.youtube.YouTube;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayingVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String TAG = PlayingVideo.class.getSimpleName();

    /**
     * Request code for the player's error dialog; onActivityResult retries initialisation when a
     * result comes back with it.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private YouTube youtube;
    TextView description;
    Button favb;
    CharSequence descriptiontext = "Lost";
    String intent_description;
    String intent_title;
    String intent_video;
    String intent_date;
    SQLiteDatabase db_connect;
    Cursor db_cursor;
    /**
     * Whether the current video is a favourite; checkfav sets it at start and FavC flips it, and
     * its value decides whether FavC inserts or deletes.
     */
    boolean alfav;
    TextView titleview;
    InterstitialAd mInterstitialAd;
    /**
     * Shared across activities: raised on each back press here, then read and changed by
     * CuisinesTabs for its rating prompt.
     */
    public static int count = 0;
    /**
     * Counts of youtu.be/ and &v= links found by get_Occurs; they start at 0 and get_Occurs runs
     * once per instance, so their sum sizes the related-video arrays for one scan.
     */
    int occurs = 0;
    int occursd = 0;
    String vid[];
    String descriptions[];
    String title[];

    /**
     * True once an interstitial has been shown, until MyAdapter or a back press resets it; being
     * static it carries across PlayingVideo instances.
     */
    public static boolean oncead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing_video);
        // The ad loads in the background, so the listener may show it after the rest of onCreate
        // has run.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdLoaded() {
                                              showInterstitial();
                                          }
                                      }
        );

        titleview = findViewById(R.id.text_title);
        Intent intent = getIntent();
        intent_video = intent.getStringExtra("vid");
        intent_title = intent.getStringExtra("title");
        descriptiontext = intent.getStringExtra("description");

        // Date and time in the form SQLite's datetime() reads, so favourites sort by it. This is
        // stored with a new favourite.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        intent_date = dateFormat.format(date);


        youTubeView = findViewById(R.id.youtube_view);
        description = findViewById(R.id.textView);

        // Initialisation finishes asynchronously, and the video is cued in
        // onInitializationSuccess.
        youTubeView.initialize(Config.YOUTUBE_API_KEY, this);
        favb = findViewById(R.id.buttonfav);
        description.setText(descriptiontext);
        titleview.setText(intent_title);

        // Sets the favourite state and icon before any tap, so FavC starts from the stored state.
        checkfav(intent_video);
        // Counting must finish before the arrays are sized, and Get_Links fills them afterwards. A
        // description with one youtu.be/ link then one &v= link gives occurs 1 and occursd 1, so
        // arrays of 2, with slot 0 from the first link and slot 1 from the second.
        get_Occurs(descriptiontext.toString());
        vid = new String[occurs + occursd];
        descriptions = new String[occurs + occursd];
        title = new String[occurs + occursd];

        Get_Links(descriptiontext.toString(), 0);

        Log.d("Desription is ", "" + descriptiontext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PlayingVideo.this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView myList = findViewById(R.id.recycler_pvideo);
        myList.setLayoutManager(layoutManager);
        // catPos 100 removes the trailing load-more item, so the list holds only the found links
        // and is empty when there are none.
        MyAdapter adapter = new MyAdapter(this, vid, title, false, descriptions,100,true);
        myList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    public void checkfav(String filter) {
        SQLiteDatabase db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        // The LIKE pattern matches any stored link that contains the id anywhere, not only an
        // exact match.
        Cursor db_cursor = db_connect.rawQuery("select * from favs where link like ?", new String[]{"%" + filter + "%"});
        int totalc = db_cursor.getCount();
        Log.d("Favorite", "" + totalc);
        if (totalc > 0) {
            alfav = true;
            favb.setBackground(getResources().getDrawable(R.drawable.keditbookmarks));
        } else {
            alfav = false;
            favb.setBackground(getResources().getDrawable(R.drawable.favorites_icon_png_12));

        }
        db_cursor.close();
        db_connect.close();
    }

    /**
     * Recursively counts "youtu.be/" and "&v=" markers followed by a whole id, one per call in the
     * order they appear, skipping the marker and the 11-character id each time. For
     * "see youtu.be/ABCDEFGHIJK more", the marker is at index 4, so the rest starts at
     * 4 + 9 + 11 = 24, which is " more".
     */
    public void get_Occurs(String docs) {
        if (youtuFirst(docs)) {

            String tempstring = docs.substring(docs.indexOf("youtu.be/") + 9 + 11);
            Log.d("CheckDesc", "Occurs " + occurs);
            occurs++;
            get_Occurs(tempstring);
        } else if (linkAt(docs, "&v=") >= 0) {

            String tempstring = docs.substring(docs.indexOf("&v=") + 3 + 11);
            Log.d("CheckDesc", "Occurs " + occursd);
            occursd++;
            get_Occurs(tempstring);
        }


    }

    /**
     * True when the next link in docs is a "youtu.be/" one, that is, it comes before any "&v=".
     */
    private static boolean youtuFirst(String docs) {
        int link = linkAt(docs, "youtu.be/"), linkd = linkAt(docs, "&v=");
        return link >= 0 && (linkd < 0 || link < linkd);
    }

    /**
     * Index of marker in docs when a whole 11-character id follows it, else -1, so a link cut off
     * at the end of the description is left out.
     */
    private static int linkAt(String docs, String marker) {
        int at = docs.indexOf(marker);
        return at >= 0 && at + marker.length() + 11 <= docs.length() ? at : -1;
    }

    /**
     * Writes the 11 characters after each marker as a video id, in the order get_Occurs counted
     * them, starting at slot position. The matching description and title are set to empty
     * strings.
     */
    public void Get_Links(String docs, int position) {
        if (youtuFirst(docs)) {
            Log.d("CheckDesc", "" + position);
            String templink = docs.substring(docs.indexOf("youtu.be/") + 9, docs.indexOf("youtu.be/") + 9 + 11);
            String tempstring = docs.substring(docs.indexOf("youtu.be/") + 9 + 11);

            Log.d("CheckDesc", templink);
            vid[position] = templink;
            descriptions[position] = "";
            title[position] = "";
            position++;
            // Recursion continues only while slots are left for the counted links.
            if (position < occurs + occursd) {
                Get_Links(tempstring, position);
            }
        } else if (linkAt(docs, "&v=") >= 0) {

            Log.d("CheckDesc", "" + position);
            String templink = docs.substring(docs.indexOf("&v=") + 3, docs.indexOf("&v=") + 3 + 11);
            String tempstring = docs.substring(docs.indexOf("&v=") + 3 + 11);

            Log.d("CheckDesc", templink);
            vid[position] = templink;
            descriptions[position] = "";
            title[position] = "";
            position++;
            if (position < occurs + occursd) {
                Get_Links(tempstring, position);
            }
        }


    }

    /**
     * Sends plain text built from the title, description, a youtube.com watch link for the id and
     * the store link, letting the user pick a target app; the View argument is not read.
     */
    public void Share_Recipe(View view) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this recipe \n " + intent_title
                + "\n \n " + descriptiontext + " \n \n " +
                "https://www.youtube.com/watch?v=" + intent_video + " \n \n " +
                "Shared From : https://play.google.com/store/apps/details?id=all.recipes.meals.food.tasty.cuisines");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }


    private void showInterstitial() {
        // isLoaded keeps show from running before the ad has arrived, and oncead limits it to one
        // show until another class or a back press resets the flag.
        if (mInterstitialAd.isLoaded() && !oncead) {
            mInterstitialAd.show();
            oncead = true;
        }
    }


    /**
     * Toggles the favourite: when alfav is false a row is inserted with the time stamp taken in
     * onCreate, otherwise rows whose link equals the id are deleted, and the icon follows the new
     * alfav.
     */
    public void FavC(View v) {
        db_connect = openOrCreateDatabase("funtube", Context.MODE_PRIVATE, null);
        db_cursor = db_connect.rawQuery("select * from favs", null);
        if (alfav == false) {
            // Values go in by column position, so their order must match the column order of the
            // favs table.
            db_connect.execSQL("insert into favs values(?,?,?,?); ",
                    new Object[]{String.valueOf(intent_title), String.valueOf(intent_video), intent_date, String.valueOf(descriptiontext)});
            alfav = true;
            favb.setBackground(getResources().getDrawable(R.drawable.keditbookmarks));
        } else {
            db_connect.delete("favs", "link = ?", new String[]{intent_video});
            alfav = false;
            favb.setBackground(getResources().getDrawable(R.drawable.favorites_icon_png_12));
        }
        db_cursor.close();
        db_connect.close();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state; otherwise cueVideo loads the video without
        // starting playback.
        if (!wasRestored) {
            player.cueVideo(intent_video);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's dialog, whose result comes back through
        // onActivityResult with RECOVERY_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            Toast.makeText(this, "error ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so initialisation is retried however the dialog was
        // closed.
        if (requestCode == RECOVERY_REQUEST) {
            getYouTubePlayerProvider().initialize(Config.YOUTUBE_API_KEY, this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    public static String getTitleQuietly(String videoId) {
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Each back press counts toward the rating prompt in CuisinesTabs and re-arms the
        // interstitial for the next video.
        count++;
        oncead = false;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
