package com.obronix.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the sliding menu, pager and tab strip in step with the selected page.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainTabFragment mainFragment;
	
	TabPageChangeListener(MainTabFragment mainTabFragment) {
		mainFragment = mainTabFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	//once a page has been selected
	public void onPageSelected(int position) {
		// Menu mode changes only when there is more than one page; the first page gets mode 0,
		// others mode 2.
		if(mainFragment.pagerAdapter != null && mainFragment.pagerAdapter.getCount() > 1) {
			if(position == 0) {
				mainFragment.slidingMenu.setMode(0);
				mainFragment.slidingMenu.setTouchModeAbove(1);
			} else {
				mainFragment.slidingMenu.setMode(2);
				mainFragment.slidingMenu.setTouchModeAbove(2);	
			}
		}
		
		mainFragment.viewPager.setCurrentItem(position);
		
		mainFragment.selectTab(position);
	}
}
