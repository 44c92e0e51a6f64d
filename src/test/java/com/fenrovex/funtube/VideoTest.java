/*
 * Tests PlayingVideo: the title, description and player view, the row of videos linked in the
 * description, the favourite toggle, sharing and the ad shown once per screen. video calls home()
 * first and then starts a PlayingVideo for the given vid, titled Pad Thai. background reports
 * which drawable resource the favourite button was built from, and the toggle state is checked
 * through it.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdRequest;

public class VideoTest extends AppTest {

    static PlayingVideo video(String vid, String description) {
        home();
        return start(PlayingVideo.class, new Intent().putExtra("vid", vid).putExtra("title", "Pad Thai").putExtra("description", description));
    }

    static int background(PlayingVideo screen) {
        return shadowOf(screen.favb.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheVideoAndEveryLinkedVideoInOrder() {
        // Linked ids are taken in text order whether written after &v= or youtu.be/, each 11
        // characters long.
        PlayingVideo screen = video("thai0000001", "Also &v=BBBBBBBBBBB, youtu.be/AAAAAAAAAAA, youtu.be/CCCCCCCCCCC and watch?x=1&v=DDDDDDDDDDD");
        assertEquals("Pad Thai", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.textView)).getText().toString().startsWith("Also &v="));
        assertEquals("Video thai0000001", ((TextView) screen.findViewById(R.id.youtube_view)).getText().toString());
        RecyclerView links = (RecyclerView) screen.findViewById(R.id.recycler_pvideo);
        // The adapter holds exactly the four ids with no extra item, since the count is also 4.
        assertArrayEquals(new String[]{"BBBBBBBBBBB", "AAAAAAAAAAA", "CCCCCCCCCCC", "DDDDDDDDDDD"}, ((MyAdapter) links.getAdapter()).vid);
        assertEquals(4, links.getAdapter().getItemCount());
        // Tapping index 1 opens the video for the second id.
        tap(links, 1);
        assertEquals("AAAAAAAAAAA", next(screen).getStringExtra("vid"));
    }

    @Test
    public void linkCutOffAtTheEndIsLeftOut() {
        // BBB is shorter than an id and ends the text, so it is dropped.
        PlayingVideo screen = video("thai0000001", "More at youtu.be/AAAAAAAAAAA and watch?x=1&v=BBB");
        assertArrayEquals(new String[]{"AAAAAAAAAAA"}, ((MyAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_pvideo)).getAdapter()).vid);
    }

    @Test
    public void favouriteToggleAddsAndRemovesAndShowsTheState() {
        PlayingVideo screen = video("thai0000001", "");
        // A video that is not a favourite shows the favorites_icon_png_12 background.
        assertEquals(R.drawable.favorites_icon_png_12, background(screen));
        screen.FavC(null);
        assertEquals(R.drawable.keditbookmarks, background(screen));
        // A new start with the same intent sees the stored state, so alfav is true and the button
        // shows the favourite background.
        PlayingVideo again = start(PlayingVideo.class, screen.getIntent());
        assertTrue(again.alfav);
        assertEquals(R.drawable.keditbookmarks, background(again));
        // A second FavC removes the favourite and restores the first background.
        again.FavC(null);
        assertEquals(R.drawable.favorites_icon_png_12, background(again));
        assertFalse(start(PlayingVideo.class, screen.getIntent()).alfav);
    }

    @Test
    public void shareSendsTitleDescriptionAndLink() {
        PlayingVideo screen = video("thai0000001", "Rice noodles");
        // Share_Recipe is called with null in place of a clicked view.
        screen.Share_Recipe(null);
        Intent sent = next(screen);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Pad Thai") && text.contains("Rice noodles") && text.contains("https://www.youtube.com/watch?v=thai0000001"));
    }

    @Test
    public void interstitialShowsOncePerVideoScreen() {
        // oncead is static and lasts across tests, so it is cleared to make this screen show the
        // ad.
        PlayingVideo.oncead = false;
        PlayingVideo screen = video("thai0000001", "");
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getTitle());
        assertTrue(ad.isShowing());
        assertTrue(PlayingVideo.oncead);
        // Loading again must not show a second ad: the latest dialog stays the same object.
        screen.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(ad, ShadowAlertDialog.getLatestAlertDialog());
        // Going back clears oncead, so the next video screen shows the ad again.
        screen.onBackPressed();
        assertFalse(PlayingVideo.oncead);
    }
}
