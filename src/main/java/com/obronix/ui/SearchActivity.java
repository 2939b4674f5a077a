/*
 * Runs a search screen whose content area swaps between a result fragment and a classroom search
 * fragment. initViews creates both fragments once, shows the result fragment and attaches a text
 * watcher. Tapping the search field refreshes the results and shows them again. Pressing the
 * keyboard's search action, or picking an item, puts the keyword into the classroom fragment's
 * arguments, hides the keyboard and swaps that fragment in. Keyboard searches are also saved to a
 * comma-separated history in shared preferences, most recent first.
 */
package com.obronix.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.listener.ItemListener;
import com.obronix.listitem.SearchItem;
import com.obronix.view.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, ItemListener {

    private ClearEditText searchInput;
    private InputMethodManager inputMethodManager;
    SearchResultFragment resultFragment;
    private ClassroomSearchFragment classroomFragment;

    /**
     * Moves text to the front of the stored history. The saved string is split on commas, one
     * earlier copy of text is removed, text is inserted at index 0, and the list is written back
     * with a comma after each entry. Example: stored "b,a," with text "a" splits to [b, a],
     * becomes [a, b] and is saved as "a,b,". Empty text is never saved.
     */
    private void saveSearchHistory(String text) {
        if (text.length() >= 1) {
            SharedPreferences searchHistory = getSharedPreferences(
                    "search_history", Context.MODE_PRIVATE);
            String historyString = searchHistory.getString(
                    "search_history", "");
            String[] historyArray = historyString.split(",");
            ArrayList<String> histories = new ArrayList<String>(
                    Arrays.asList(historyArray));

            if (histories.size() > 0) {
                for (int i = 0; i < histories.size(); i++) {
                    // Only the first match is removed; the break also stops the scan after remove
                    // has shifted the later indexes.
                    if (text.equals(histories.get(i))) {
                        histories.remove(i);
                        break;
                    }
                }
                histories.add(0, text);
            }
            if (histories.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < histories.size(); i++) {
                    builder.append(histories.get(i) + ",");
                }
                // commit writes the preference synchronously before returning.
                searchHistory.edit()
                        .putString("search_history", builder.toString())
                        .commit();
            } else {
                searchHistory.edit()
                        .putString("search_history", text + ",")
                        .commit();
            }
        }
    }

    /**
     * Both fragments are created once and reused; the other handlers only set arguments on these
     * instances or swap them in.
     */
    private void initViews() {
        searchInput = (ClearEditText) findViewById(R.id.search);
        searchInput.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);

        resultFragment = new SearchResultFragment();
        classroomFragment = new ClassroomSearchFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, resultFragment)
                .commit();
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Shows the picked text with the cursor at its end, then repeats the keyboard-search steps,
     * except that the text is neither trimmed nor saved to history.
     */
    @Override
    public void onItem(SearchItem item) {
        searchInput.setText(item.getText());
        searchInput.setSelection(searchInput.getText().length());
        Bundle data = new Bundle();
        data.putString("key", item.getText().toString());
        classroomFragment.setArguments(data);
        inputMethodManager.hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, classroomFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            inputMethodManager.hideSoftInputFromWindow(
                    searchInput.getWindowToken(), 0);
            finish();
            break;
        case R.id.search:
            resultFragment.refreshResults();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.realtabcontent, resultFragment)
                    .commit();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // This must be set before initViews, because every handler that hides the keyboard uses
        // it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int key, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; returning false leaves other actions to default
        // handling.
        if (key == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed first, so " math " is stored and sent as "math". Input of only spaces
            // becomes empty: it is skipped by the history but still sent as the key.
            String keyword = searchInput.getText().toString().trim();

            saveSearchHistory(keyword);
            
            Bundle data = new Bundle();
            data.putString("key", keyword);
            classroomFragment.setArguments(data);
            inputMethodManager.hideSoftInputFromWindow(
                    searchInput.getWindowToken(), 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.realtabcontent, classroomFragment)
                    .commit();
            handled = true;
        }
        return handled;
    }

}
