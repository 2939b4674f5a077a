/*
 * On each edit of the search box, hands the whole current text to the activity's result fragment
 * to filter.
 */
package com.obronix.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the search history to the text typed so far.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s holds the full text after the edit, not only the changed part.
		activity.resultFragment.filterResults(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
