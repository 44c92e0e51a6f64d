/*
 * Tests the navigation drawer and the rate-the-app prompt of CategoryTabs. choose passes a menu
 * item straight to onNavigationItemSelected and returns the intent that was started, so drawer
 * actions are checked without opening the drawer. The rating tests set PlayingVideo.count to 3
 * before building a CategoryTabs, which makes the prompt show. They then press a button and check
 * what getRate reads back.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.MODE_PRIVATE;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DrawerTest extends AppTest {
    /**
     * The rate item and a Yes answer must open this store link; the share text must hold the web
     * form of the same app id.
     */
    static final String STORE = "market://details?id=all.recipes.meals.food.tasty.cuisines";

    /**
     * Returns the next activity the handler started, or null when it started none.
     */
    static Intent choose(CategoryTabs screen, int item) {
        screen.onNavigationItemSelected(((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return next(screen);
    }

    @Test
    public void drawerOpensNewRecipesSharesAndRates() {
        MainActivity home = home();
        Intent opened = choose(home, R.id.new_recipes);
        assertEquals(newrecipes.class.getName(), opened.getComponent().getClassName());
        // With no favourites yet, the new-recipes screen shows its nonew view.
        newrecipes empty = start(newrecipes.class, opened);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nonew).getVisibility());

        SQLiteDatabase db = home.openOrCreateDatabase("funtube", MODE_PRIVATE, null);
        // Ten favourites with older dates, plus one added through FavC below, make eleven. The
        // assertions expect ten rows with Pad Thai, the one just added, first.
        for (int day = 1; day <= 10; day++)
            db.execSQL("insert into favs values(?,?,?,?)", new Object[]{"Old " + day, "old" + day, String.format("2020-01-%02d", day), ""});
        db.close();
        // FavC(null) toggles the favourite as a tap on the button would, here adding Pad Thai.
        start(PlayingVideo.class, new Intent().putExtra("vid", "thai0000001").putExtra("title", "Pad Thai").putExtra("description", "")).FavC(null);
        // A new start with the same intent reads the favourites again.
        newrecipes filled = start(newrecipes.class, opened);
        assertEquals("New Recipes", filled.getSupportActionBar().getTitle());
        assertEquals(10, ((GridView) filled.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("Pad Thai", filled.title[0]);

        Intent shared = choose(home, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=all.recipes.meals.food.tasty.cuisines"));
        assertEquals(STORE, choose(home, R.id.nav_rate).getDataString());
    }

    /**
     * Resumes a new CategoryTabs after the third return from a video and answers its prompt.
     */
    static CategoryTabs answer(int button) {
        // A count of 3 is what makes a newly started CategoryTabs show the prompt.
        PlayingVideo.count = 3;
        CategoryTabs tabs = start(CategoryTabs.class, null);
        // The prompt is the latest dialog, so its button can be pressed directly.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        return tabs;
    }

    @Test
    public void ratingPromptShowsOnceAfterTheThirdReturn() {
        home();
        PlayingVideo.count = 3;
        // The controller is kept so the same activity can be paused and resumed.
        ActivityController<CategoryTabs> controller = Robolectric.buildActivity(CategoryTabs.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle());
        // Pausing and resuming must not raise a second prompt: the latest dialog stays the same
        // object.
        controller.pause().resume();
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        // The neutral button stores no answer, so getRate stays 0, and it sets count to -10.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(-10, PlayingVideo.count);
        assertEquals(0, controller.get().getRate());
    }

    @Test
    public void ratingAnswersAreStoredAndYesOpensTheStore() {
        home();
        CategoryTabs no = answer(DialogInterface.BUTTON_NEGATIVE);
        // No stores 2 and starts no activity.
        assertEquals(2, no.getRate());
        assertNull(next(no));
        // Clearing rateapp lets the prompt appear again for the Yes case.
        no.openOrCreateDatabase("funtube", MODE_PRIVATE, null).delete("rateapp", null, null);
        CategoryTabs yes = answer(DialogInterface.BUTTON_POSITIVE);
        // Yes stores the same value, 2, as No, and also opens the store.
        assertEquals(2, yes.getRate());
        assertEquals(STORE, next(yes).getDataString());
    }
}
