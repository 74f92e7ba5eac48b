/*
 * Drives the explore screen under Robolectric against the StubServer's search. It covers the empty
 * start, theme and page-view logging, button and keyboard searches, row taps that add and remove
 * modules, and a failing search.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.myanmar.car.market.R;
import com.wellaren.AppTest;
import com.wellaren.activity.ExploreActivity;
import com.wellaren.data.Module;
import com.wellaren.debug.ErrorLogger;
import com.wellaren.manager.AnalyticsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExploreTest extends AppTest {
    /**
     * ExploreActivity puts its fragment at android.R.id.content, so the fragment is looked up by
     * that id.
     */
    private ExploreFragment open() {
        return (ExploreFragment) Robolectric.setupActivity(ExploreActivity.class)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void type(ExploreFragment fragment, String term) {
        // Typing focuses the field; Robolectric keeps the activity's focus apart from the views'.
        shadowOf(fragment.getActivity()).setCurrentFocus(fragment.queryInput);
        fragment.queryInput.setText(term);
    }

    private List<String> search(ExploreFragment fragment, String term) {
        type(fragment, term);
        // The click goes through SearchClickListener; waitForLoading then runs the task's
        // callbacks on the main looper.
        fragment.getView().findViewById(R.id.search).performClick();
        waitForLoading();
        // loading must be cleared once the task's onPostExecute has run.
        assertFalse(fragment.loading);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.listView.getCount(); i++) {
            titles.add(fragment.podcastAdapter.getItem(i).title);
        }
        return titles;
    }

    @Test
    public void opensEmptyInTheMetadataThemeAndRecordsPageView() {
        ExploreFragment fragment = open();
        assertEquals(0, fragment.listView.getCount());
        assertEquals("Search", ((TextView) fragment.getView().findViewById(R.id.search)).getText().toString());
        assertEquals(app.getResources().getColor(R.color.black), fragment.queryInput.getCurrentTextColor());
        assertEquals("page view: ExploreSource", ShadowLog.getLogsForTag(AnalyticsManager.TAG).get(0).msg);

        // The fragment opened next reads the changed metadata and switches the query text to
        // white.
        app.metadataManager.metadata.PrimaryBgColor = "DARK";
        assertEquals(app.getResources().getColor(R.color.white), open().queryInput.getCurrentTextColor());
    }

    @Test
    public void searchListsTheMatchingPodcasts() {
        ExploreFragment fragment = open();
        assertEquals(Arrays.asList("Tech Talk Weekly", "Daily Tech News"), search(fragment, "tech"));
        // A search that matches nothing empties the list rather than keeping the earlier rows.
        assertEquals(Arrays.asList(), search(fragment, "no such podcast"));

        search(fragment, "society");
        // Inflates row 0 through the adapter to check the title text as displayed, not only the
        // model's.
        TextView title = fragment.podcastAdapter.getView(0, null, fragment.listView).findViewById(R.id.title);
        assertEquals("Science & Society", title.getText().toString());
    }

    @Test
    public void keyboardSearchActionSearchesUnlessLoading() {
        ExploreFragment fragment = open();
        type(fragment, "cooking");
        // With loading set, the search action must not start a task, so no progress dialog
        // appears.
        fragment.loading = true;
        fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog());

        fragment.loading = false;
        fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForLoading();
        assertEquals("Cooking Together", fragment.podcastAdapter.getItem(0).title);
        assertEquals(1, fragment.listView.getCount());
    }

    @Test
    public void tappingRowsAddsAndRemovesModules() {
        // Added before the search, so the second result, whose feed matches this module, starts
        // checked.
        app.moduleManager.modules.add(new Module("Daily Tech News", "https://feeds.example.org/daily-tech.xml"));
        ExploreFragment fragment = open();
        search(fragment, "tech");
        assertFalse(fragment.podcastAdapter.getItem(0).checked);
        assertTrue(fragment.podcastAdapter.getItem(1).checked);

        shadowOf(fragment.listView).performItemClick(0);
        assertTrue(fragment.podcastAdapter.getItem(0).checked);
        assertEquals(2, app.moduleManager.modules.size());
        // Tapping appends, so the new module lands after the existing one.
        assertEquals("https://feeds.example.org/tech-talk.xml", app.moduleManager.modules.get(1).url);

        // Searching again rebuilds the feed map from the module list, so the row added by tapping
        // stays checked.
        search(fragment, "tech");
        assertTrue(fragment.podcastAdapter.getItem(0).checked);
        shadowOf(fragment.listView).performItemClick(1);
        assertFalse(fragment.podcastAdapter.getItem(1).checked);
        // Removing the first module makes the tapped module the selected one.
        assertEquals("Tech Talk Weekly", app.moduleManager.getSelectedModule().title);
        assertEquals(1, app.moduleManager.modules.size());
    }

    @Test
    public void failedSearchIsLoggedAndEndsLoading() {
        // Points the search at an address where the fetch fails, so PodcastSearchTask logs the
        // error and the list stays empty.
        setServer(PodcastSearchTask.SEARCH_URL, "http://localhost:1/search");
        ExploreFragment fragment = open();
        assertEquals(Arrays.asList(), search(fragment, "tech"));
        assertFalse(ShadowLog.getLogsForTag(ErrorLogger.TAG).isEmpty());
    }
}
