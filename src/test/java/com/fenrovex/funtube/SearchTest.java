/*
 * Runs searches through the real SearchView in Search's toolbar. search calls home() first so both
 * databases exist, checks that the box opened expanded, and submits the query. Submitting runs
 * fetch_search and rebuilds the grid.
 */
package com.fenrovex.funtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.GridView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class SearchTest extends AppTest {

    static Search search(String query) {
        home();
        Search screen = start(Search.class, null);
        SearchView box = (SearchView) screen.toolbar.getMenu().findItem(R.id.search_box).getActionView();
        assertFalse(box.isIconified());
        // Passing true submits, which calls onQueryTextSubmit as pressing search would.
        box.setQuery(query, true);
        return screen;
    }

    @Test
    public void findsTitlesInBothDatabasesAndOpensOne() {
        Search screen = search("chicken");
        // Compared as sets because hits follow table order across both databases; LIKE ignores
        // case, so "chicken" finds "Chicken".
        assertEquals(new HashSet<>(Arrays.asList("One-Pan Lemon Chicken", "Chicken Wings 4 Ways", "Kung Pao Chicken", "Butter Chicken", "Chicken Teriyaki")),
                new HashSet<>(Arrays.asList(screen.title)));
        GridView grid = (GridView) screen.findViewById(R.id.listView);
        assertEquals(5, grid.getAdapter().getCount());
        // Index 4 is the last hit; the intent must carry that index's vid and title.
        grid.performItemClick(null, 4, 4);
        Intent opened = next(screen);
        assertEquals(PlayingVideo.class.getName(), opened.getComponent().getClassName());
        assertEquals(screen.vid[4], opened.getStringExtra("vid"));
        assertEquals(screen.title[4], opened.getStringExtra("title"));
    }

    @Test
    public void rowsTitledNullAreLeftOutSoTheGridStaysEmpty() {
        // Every match for "null" is removed by the title != 'null' clause, so the adapter has no
        // items.
        Search screen = search("null");
        assertEquals(0, ((GridView) screen.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
