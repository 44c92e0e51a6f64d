/*
 * Tests the launcher's home screen: copying the databases on first start, the three tabs, the
 * category and cuisine rows, and the favourites grid. Each test starts from home(), which copies
 * any missing database before the screens read it. A row's adapter holds one item more than its
 * titles, and that last item opens the full-list screen at a given tab. Favourites are added
 * through PlayingVideo.FavC and read back in the third tab.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class HomeTest extends AppTest {

    @Test
    public void firstStartSetsUpBothDatabasesAndThreeTabs() {
        // Deleting the cuisine file makes Copy_db copy it again from the assets.
        new File(CuisineFragment.DB_PATH + CuisineFragment.DB_NAME).delete();
        MainActivity home = home();
        assertTrue(home.getDatabasePath("funtube").exists());
        assertTrue(new File(CuisineFragment.DB_PATH + CuisineFragment.DB_NAME).exists());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // Three tabs come from the adapter MainActivity sets over the CategoryTabs pages.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favourites", tabs.getTabAt(2).getText());
    }

    @Test
    public void categoryRowListsItsTableAndLoadMoreOpensCategoryTabsThere() {
        MainActivity home = home();
        // Section 1 is the Meals tab; its dinner row lists that table's titles in the asserted
        // order.
        RecyclerView dinner = (RecyclerView) page(home, TabbedRecyclerFragment.class, 1).view.findViewById(R.id.recycler_dinner);
        assertArrayEquals(new String[]{"Creamy Tomato Pasta", "Beef Stir Fry", "One-Pan Lemon Chicken"}, ((MyAdapter) dinner.getAdapter()).title);
        // Four items: the three titles plus the load-more item at position 3.
        assertEquals(4, dinner.getAdapter().getItemCount());
        // One holder is bound to the load-more item and then to a title, checking that a reused
        // holder shows the title view again.
        MyAdapter.MyHolder reused = (MyAdapter.MyHolder) dinner.getAdapter().createViewHolder(dinner, 0);
        dinner.getAdapter().bindViewHolder(reused, 3);
        dinner.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.tv_title.getVisibility());
        // Load more on the dinner row opens CategoryTabs at tab index 2.
        tap(dinner, 3);
        Intent opened = next(home);
        assertEquals(CategoryTabs.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("position", -1));
    }

    @Test
    public void cuisineRowListsItsTableAndLoadMoreOpensCuisinesTabsThere() {
        MainActivity home = home();
        // Section 2 is the Cuisines tab.
        RecyclerView thai = (RecyclerView) page(home, TabbedRecyclerFragment.class, 2).view.findViewById(R.id.recycler_thai);
        MyAdapter adapter = (MyAdapter) thai.getAdapter();
        // Only the length and one member are checked; the row's order is not asserted.
        assertEquals(3, adapter.title.length);
        assertTrue(Arrays.asList(adapter.title).contains("Mango Sticky Rice"));
        // Load more on the thai row opens CuisinesTabs at tab index 5.
        tap(thai, 3);
        Intent opened = next(home);
        assertEquals(CuisinesTabs.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("position", -1));
    }

    @Test
    public void favouriteShowsInThirdTabAndOpensOnlyWithAConnection() {
        home();
        Intent video = new Intent().putExtra("vid", "bfast000002").putExtra("title", "Shakshuka").putExtra("description", "Eggs");
        PlayingVideo added = start(PlayingVideo.class, video);
        // The first FavC on a video that is not yet a favourite adds it.
        added.FavC(null);

        // A fresh home screen reads the favourite added above.
        MainActivity home = home();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        GridView favs = (GridView) page(home, TabbedRecyclerFragment.class, 3).view.findViewById(R.id.listView);
        assertEquals(1, favs.getAdapter().getCount());
        favs.performItemClick(null, 0, 0);
        Intent opened = next(home);
        assertEquals(PlayingVideo.class.getName(), opened.getComponent().getClassName());
        assertEquals("bfast000002", opened.getStringExtra("vid"));
        assertEquals("Shakshuka", opened.getStringExtra("title"));
        assertEquals("Eggs", opened.getStringExtra("description"));
        // The favourite carries its stored date, which must equal the intent_date PlayingVideo
        // recorded.
        assertEquals(added.intent_date, opened.getStringExtra("date"));

        // With no active network the same click starts nothing and shows the toast.
        offline();
        favs.performItemClick(null, 0, 0);
        assertNull(next(home));
        assertEquals("Check your internet connection & try again", ShadowToast.getTextOfLatestToast());
    }
}
