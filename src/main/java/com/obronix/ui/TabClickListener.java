/*
 * Click handler for MainTabFragment's tabs: the clicked view is selected and the others cleared,
 * the pager moves to its index, and a toast shows the channel title. v.getId() can index channels
 * because setupTabs gives each tab its position as its id.
 */
package com.obronix.ui;

import android.view.View;
import android.widget.Toast;

class TabClickListener implements View.OnClickListener {
	
	final MainTabFragment mainFragment;

	TabClickListener(MainTabFragment m) {
		this.mainFragment = m;
	}
	
	@Override
	public void onClick(View v) {
		for (int i = 0; i < mainFragment.tabContainer.getChildCount(); i++) {
			View tab = mainFragment.tabContainer.getChildAt(i);
			if (tab != v) {
				tab.setSelected(false);
			} else {
				tab.setSelected(true);
				mainFragment.viewPager.setCurrentItem(i);
			}
		}
		
		Toast.makeText(mainFragment.getActivity(),
				mainFragment.channels.get(v.getId()).getTitle(),
				Toast.LENGTH_SHORT).show();
		}
}
