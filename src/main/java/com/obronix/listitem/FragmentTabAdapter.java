/*
 * Serves a fixed list of fragments to a ViewPager by index; the list passed in is used directly as
 * the pages.
 */
package com.obronix.listitem;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
private FragmentManager fragmentManager;
	public FragmentTabAdapter(FragmentManager fm,
			ArrayList<Fragment> fms) {
		super(fm);
		this.fragmentManager=fm;
		this.fragments = fms;

	}

	@Override
	public int getItemPosition(Object object) {
		 // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
		 // so it instantiates all pages again after any change.
		 return POSITION_NONE;
	}
 
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
