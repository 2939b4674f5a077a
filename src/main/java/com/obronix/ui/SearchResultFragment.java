/*
 * Shows search history entries from SearchHistoryAdapter in a list and forwards taps to the
 * hosting SearchActivity. onCreateView inflates the layout, takes the activity as the ItemListener
 * host and builds the list. refreshResults and filterResults call into the adapter, so
 * onCreateView must have run before either is used.
 */
package com.obronix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oitor.phone.R;
import com.obronix.listener.ItemListener;
import com.obronix.listitem.SearchHistoryAdapter;

public class SearchResultFragment extends Fragment {

	SearchHistoryAdapter adapter;
	private View contentView;
	private ListView listView;
	ItemListener host;

	private void initList() {
		adapter = new SearchHistoryAdapter(this.getActivity(), -1, null);
		listView = (ListView) contentView.findViewById(R.id.auto_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	public void refreshResults() {
		adapter.loadHistory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle data) {
		contentView = inflater.inflate(R.layout.fragment_search, null);
		host = (SearchActivity) this.getActivity();

		initList();

		return contentView;
	}

	public void filterResults(CharSequence text) {
		adapter.filter(text);
	}

}
