/*
 * Receives the category list for MainTabFragment: only a successful, non-null, non-empty result is
 * added to channels, after which the tabs and then the pager are built from it, while any other
 * result builds nothing.
 */
package com.obronix.ui;

import com.obronix.file.PageInfo;
import com.obronix.listener.ResultListener;

import java.util.List;

class ChannelLoadCallback implements ResultListener {
	final MainTabFragment mainFragment;
	
	ChannelLoadCallback(MainTabFragment m) {
		mainFragment = m;
	}

	@Override
	public void onResult(boolean result, Object data) {
		if (result) {
			@SuppressWarnings("unchecked")
			List<PageInfo> objects = (List<PageInfo>)data;

			if (objects != null) {

				if (objects.size() > 0) {
					mainFragment.channels.addAll(objects);

					// init tabs
					mainFragment.setupTabs();
					mainFragment.setupPager();

				}
			}
		}
	}
}
