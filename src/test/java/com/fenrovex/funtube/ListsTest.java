/*
 * Tests the full-list screens that load more opens. CategoryTabs and CuisinesTabs take a position
 * extra, open their pager there and show that table in a grid whose clicks start a video. Section
 * numbers are one more than the pager index, so position 3 shows section 4.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;

import java.util.Arrays;

public class ListsTest extends AppTest {

    @Test
    public void categoryTabsOpensAtItsPositionNewestFirstWithoutNullTitles() {
        home();
        CategoryTabs tabs = start(CategoryTabs.class, new Intent().putExtra("position", 3));
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.container)).getCurrentItem());
        CatHolder desserts = page(tabs, CatHolder.class, 4);
        // The exact order is asserted, and no row titled null is among the three.
        assertArrayEquals(new String[]{"Banana Bread", "Strawberry Cheesecake", "Chocolate Lava Cake"}, desserts.title);
        ((GridView) desserts.view.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Clicking grid index 1 passes that row's link as vid.
        assertEquals("diserts0002", next(tabs).getStringExtra("vid"));
    }

    @Test
    public void cuisinesTabsListsACuisineWithQuestionMarksRemoved() {
        home();
        CuisinesTabs tabs = start(CuisinesTabs.class, new Intent().putExtra("position", 1));
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.container)).getCurrentItem());
        CuisineFragment french = page(tabs, CuisineFragment.class, 2);
        // A copy is sorted, so the check ignores list order and leaves french.title untouched.
        String[] titles = french.title.clone();
        Arrays.sort(titles);
        assertArrayEquals(new String[]{"Coq au Vin", "Perfect French Omelette", "Ratatouille"}, titles);
        ((GridView) french.view.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent opened = next(tabs);
        assertEquals(french.vid[0], opened.getStringExtra("vid"));
        // A cuisine video carries no date extra, unlike one opened from favourites.
        assertNull(opened.getStringExtra("date"));
    }
}
