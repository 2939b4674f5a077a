/*
 * Keeps MainTabFragment in step when the pager settles on a page. With more than one page, page 0
 * sets the sliding menu to the left side with full-screen touch, and any other page sets both
 * sides with no touch on the content. With zero or one page the menu is left unchanged. The pager
 * is then moved to the page, and its tab is selected and scrolled into view.
 */
package com.obronix.ui;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainTabFragment mainFragment;
	
	TabPageChangeListener(MainTabFragment mainTabFragment) {
		mainFragment = mainTabFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	//once a page has been selected
	public void onPageSelected(int position) {
		if(mainFragment.pagerAdapter != null && mainFragment.pagerAdapter.getCount() > 1) {
			if(position == 0) {
				mainFragment.slidingMenu.setMode(SlidingMenu.LEFT);
				mainFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			} else {
				mainFragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
				mainFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);	
			}
		}
		
		mainFragment.viewPager.setCurrentItem(position);
		
		mainFragment.selectTab(position);
	}
}
