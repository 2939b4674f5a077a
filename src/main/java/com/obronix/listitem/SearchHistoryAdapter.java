/*
 * Shows saved search history, read from the "search_history" preference as one comma-separated
 * string, and narrows it to entries matching what the user types. filter builds a new list of
 * matches and notifies the list view. getView shows each entry's text and stores the entry in the
 * add button's tag before attaching the caller's listener, so that listener can tell which entry
 * was tapped.
 */
package com.obronix.listitem;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oitor.phone.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SearchItem> historyItems;

	private List<SearchItem> filteredItems;
	private View.OnClickListener addClickListener;
	private final Object lock = new Object();
	private int maxCount = 10;

	public SearchHistoryAdapter(Context ct, int maxcnt,View.OnClickListener addButtonListener) {
		this.context = ct;
		this.maxCount=maxcnt;
		this.addClickListener=addButtonListener;
		loadHistory();
		// The adapter starts unfiltered: both fields point at the same list.
		filteredItems=historyItems;
	}

	/**
	 * Replaces historyItems with a new list; filteredItems still points at the previous one until
	 * filter runs.
	 */
	public void loadHistory()
	{
		// An empty or missing preference splits to one empty element, which is treated as no
		// history.
		String[] itmStrs = context.getSharedPreferences("search_history",
				Context.MODE_PRIVATE).getString("search_history", "").split(",");
		historyItems=new ArrayList<SearchItem>();
		if(itmStrs[0].length()!=0)
		{
			for(int i=0;i<itmStrs.length;i++)
			{
				// Each comma-separated piece becomes one entry, in stored order; "java,android"
				// gives two entries.
				historyItems.add(new SearchItem().setText(itmStrs[i]));
			}
		}
		
	}
	/**
	 * An entry matches when its lowercased text starts with the key or any space-separated word
	 * does; with key "and", "Android Studio" and "learn android" match, but "sandbox" does not.
	 */
	public void filter(CharSequence constraint) {

		if (constraint == null || constraint.length() == 0) {
			synchronized (lock) {
				// An empty or null constraint restores the full history.
				filteredItems = historyItems;
			}
		} else {
			String key = constraint.toString().toLowerCase();
			int len = historyItems.size();
			ArrayList<SearchItem> res = new ArrayList<SearchItem>(len);
			for (int i = 0; i < len; i++) {
				String string = historyItems.get(i).getText();
				String lwcStr = string.toLowerCase(); // make matches not
														// dependent on case
				if (lwcStr.contains(key))
				{
					if (lwcStr.startsWith(key)) {
						res.add(new SearchItem().setText(string));
					} else {
						// otherwise match the key at the start of any word
						String[] words = lwcStr.split(" ");
						for (String word : words) {
							if (word.startsWith(key)) {
								res.add(new SearchItem().setText(string));
								break;
							}
						}
					}
				} else
				{
					String[] words = lwcStr.split(" ");
					for (String word : words) {
						if (word.startsWith(key)) {
							res.add(new SearchItem().setText(string));
							break;
						}
					}
				}
				// Stops scanning once res holds maxCount matches; with maxCount 10 the tenth match
				// ends the loop, and a maxCount of 0 or less means no cap.
				if (maxCount > 0 && res.size() > maxCount - 1) {
					break;
				}
			}

			filteredItems = res;
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		Log.i("cyl", "getCount");
		// Counts filteredItems, the list getView reads, so positions line up.
		return filteredItems == null ? 0 : filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredItems == null ? Integer.valueOf(0) : filteredItems
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.auto_seach_list_item, null);
			holder = new SearchItemHolder(this);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.auto_content);
			holder.addButton = (TextView) convertView
					.findViewById(R.id.auto_add);

			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}

		final SearchItem searchItem = filteredItems.get(position);

		holder.contentText.setText(searchItem.getText());
		// The add button's listener reads this tag to find the entry.
		holder.addButton.setTag(searchItem);
		holder.addButton.setOnClickListener(addClickListener);

		return convertView;
	}

}
