/*
 * Caches a search row's text and add-button views for SearchHistoryAdapter.
 */
package com.obronix.listitem;

import android.widget.TextView;

class SearchItemHolder {
final SearchHistoryAdapter adapter;
	 TextView contentText;
	 TextView addButton;
	SearchItemHolder(SearchHistoryAdapter adapter)
	{
		this.adapter=adapter;
	}
	 
}
