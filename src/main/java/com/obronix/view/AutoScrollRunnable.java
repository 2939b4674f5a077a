/*
 * One auto-scroll tick. Unless a finger is down, it moves to the next page, wrapping from the last
 * page back to page 0, and then reposts itself after 2000 ms; a null adapter returns early and
 * ends the loop.
 */
package com.obronix.view;

import android.support.v4.view.PagerAdapter;

class AutoScrollRunnable implements Runnable {
	final AdViewPager pager;

	AutoScrollRunnable(AdViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		if (!pager.touching) {
			int currentItem = pager.getCurrentItem();
			PagerAdapter adapter = pager.getAdapter();
			if (adapter == null) {
				return;
			}
			int size = adapter.getCount();
			if (currentItem == (size - 1)) {
				currentItem = 0;
			} else {
				currentItem++;
			}
			pager.setCurrentItem(currentItem);
		}
		pager.postDelayed(pager.autoScrollTask, 2000);
	}
}
