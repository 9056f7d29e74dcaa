/*
 * Launches MainActivity under Robolectric against a backend at localhost:8080 and checks the
 * rendered rows: titles and icons, badge counts for a signed-in user, and no badges or fetches
 * without a username. Counts are cached in AppPreferences under each counter URL, so the tests
 * seed and read that store to show what was fetched or kept. A badge is read as its text only when
 * its count view is visible.
 */
package com.quamelia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quamelia.storage.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs against the stand-in backend in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String COUNTERS = "http://localhost:8080/counters/";
    private final AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());

    /** Starts the app and waits for its four rows. */
    private static ListView launch() throws InterruptedException {
        ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        // Rows exist only after the asynchronous screen request returns and the list lays out, so
        // the assertions must wait for the four children.
        Await.until(() -> list.getChildCount() == 4);
        return list;
    }

    private static View row(ListView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    private static String badge(ListView list, int position) {
        TextView count = (TextView) row(list, position, R.id.tvCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    @Test
    public void showsTheClientsScreenElementsWithTheirIcons() throws InterruptedException {
        ListView list = launch();
        String[] titles = {"News", "Events", "Contacts"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(list, i, R.id.tvTitle)).getText().toString());
        }
        assertEquals(View.VISIBLE, row(list, 0, R.id.ivItem).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1, R.id.ivItem).getVisibility());
    }

    @Test
    public void badgesShowTheSummedCountsOfASignedInUser() throws InterruptedException {
        preferences.setKeyValue("username", "user");
        // A stored count for a URL that yields no response must survive the run and show as that
        // row's badge.
        preferences.setKeyValue(COUNTERS + "missing?", "4");
        Throwable[] crash = {null};
        // Captures exceptions from other threads, which would otherwise not fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        ListView list = launch();
        Await.until(() -> "6".equals(badge(list, 0)));
        assertEquals("6", badge(list, 0));
        // The fetched sum is also cached under its counter URL.
        assertEquals("6", preferences.getValueForKey(COUNTERS + "six?"));
        // A count of "0" hides the badge; a counter with no response keeps the stored count.
        assertEquals(null, badge(list, 1));
        assertEquals("4", badge(list, 2));
        assertEquals("4", preferences.getValueForKey(COUNTERS + "missing?"));
        // An empty body crashes nothing.
        assertEquals(null, crash[0]);
    }

    @Test
    public void withoutAUsernameNothingIsFetchedAndNoBadgeShows() throws InterruptedException {
        ListView list = launch();
        // Gives any fetch time to run, so an unchanged "0" shows that none ran.
        Thread.sleep(500);
        assertEquals("0", preferences.getValueForKey(COUNTERS + "six?"));
        for (int i = 0; i < 4; i++) {
            assertEquals(null, badge(list, i));
        }
    }
}
