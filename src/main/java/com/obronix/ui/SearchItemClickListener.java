/*
 * Hands the tapped SearchItem to the fragment's host ItemListener, using position directly as the
 * adapter index; with no host set, the tap is ignored.
 */
package com.obronix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obronix.listitem.SearchItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchResultFragment fragment;

	SearchItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SearchItem item = (SearchItem) fragment.adapter.getItem(position);
		if (null != fragment.host) {
			fragment.host.onItem(item);
		}
	}
}
