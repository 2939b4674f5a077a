/*
 * Opens SearchActivity for a signed-in student and reads its history list through the adapter's
 * SearchItem texts. The tests check which keywords are kept, their order, and how typed text
 * narrows the list. searchFor runs a full search and then taps the input, which brings the history
 * list back; history waits for that list before reading it.
 */
package com.obronix.tabs;

import static com.obronix.AppHost.waitFor;
import static com.obronix.tabs.Tabs.click;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import com.obronix.listitem.SearchItem;
import com.obronix.ui.SearchActivity;
import com.obronix.view.ClearEditText;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search history's rules: what is kept and in which order, and how typing filters it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryRulesTest {

    private SearchActivity search;
    private ClearEditText input;

    @Before
    public void signIn() {
        Tabs.signInStudent();
    }

    private void open() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        input = search.findViewById(R.id.search);
    }

    /** The history list's entries, as shown. */
    private List<String> history() {
        // The list is absent while results show, so its presence is awaited before reading.
        waitFor(() -> search.findViewById(R.id.auto_listview) != null);
        ListView list = search.findViewById(R.id.auto_listview);
        List<String> entries = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(((SearchItem) list.getAdapter().getItem(i)).getText());
        }
        return entries;
    }

    private void searchFor(String keyword) {
        Tabs.search(search, input, keyword);
        click(input);
    }

    @Test
    public void eachKeywordIsKeptOnceLatestFirstAndBlankOnesNot() {
        open();
        assertEquals(List.of(), history());
        searchFor("物理");
        assertEquals(List.of("物理"), history());
        searchFor("   ");
        assertEquals(List.of("物理"), history());
        searchFor("英语");
        searchFor("物理");
        // Searching 物理 again moves it to the front instead of adding a second entry.
        assertEquals(List.of("物理", "英语"), history());
    }

    @Test
    public void typingKeepsEntriesWithAWordStartingWithItIgnoringCase() {
        // History is seeded as one comma-separated string with a trailing comma, which yields
        // three entries.
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("search_history", "Physics Lab,ab,初中 English,").commit();
        open();
        input.setText("LA");
        assertEquals(List.of("Physics Lab"), history());
        input.setText("ph");
        assertEquals(List.of("Physics Lab"), history());
        input.setText("eng");
        assertEquals(List.of("初中 English"), history());
        // No word of any entry starts with b: ab starts with a, and Lab starts with L.
        input.setText("b");
        assertEquals(List.of(), history());
        input.setText("");
        // An empty input brings back every entry in stored order.
        assertEquals(List.of("Physics Lab", "ab", "初中 English"), history());
    }
}
