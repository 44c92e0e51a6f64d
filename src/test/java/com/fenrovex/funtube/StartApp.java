/*
 * Launches MainActivity under Robolectric and prints the toolbar title, each tab label and every
 * row in the home pages. printRows walks the view tree depth first from the pager. It prints each
 * RecyclerView's titles without descending into it, and recurses through every other ViewGroup.
 */
package com.fenrovex.funtube;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Starts the app in its host here, Robolectric, and prints what the home screen shows:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets the pager build its pages before the tree is walked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + home.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        printRows(home.findViewById(R.id.container));
    }

    private static void printRows(View view) {
        // Every RecyclerView under the pager is cast to a MyAdapter holder; any other adapter type
        // would throw here.
        if (view instanceof RecyclerView) {
            // "+ load more" stands for the extra item each row adds after its titles.
            System.out.println("  row: " + Arrays.toString(((MyAdapter) ((RecyclerView) view).getAdapter()).title) + " + load more");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printRows(((ViewGroup) view).getChildAt(i));
        }
    }
}
