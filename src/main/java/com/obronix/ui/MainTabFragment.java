/*
 * Builds the category screen. It asks ClassroomApi for the category list, and ChannelLoadCallback
 * fills channels and then calls setupTabs and setupPager. setupTabs adds one TextView per category
 * to a horizontally scrolling strip. setupPager gives the ViewPager one ClassroomListFragment per
 * category, with that category's page as its "id" argument. TabClickListener and
 * TabPageChangeListener keep the tab selection and the visible page in step, and selectTab scrolls
 * the chosen tab to the centre.
 */
package com.obronix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.oitor.phone.R;
import com.obronix.file.PageInfo;
import com.obronix.file.ScreenUtil;
import com.obronix.listitem.FragmentTabAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the SlidingMenu of the activity it is attached to, so Android can also rebuild it from the
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class MainTabFragment extends Fragment {
	ViewPager viewPager; // 页卡内容
	LinearLayout tabContainer;
	LinearLayout indicatorLayout;
	/**
	 * Filled by ChannelLoadCallback; tab i and page i both come from entry i, and TabClickListener
	 * reads titles from it by tab id.
	 */
	List<PageInfo> channels = new ArrayList<PageInfo>();

	FragmentTabAdapter pagerAdapter;

	Activity activity;

	RelativeLayout columnLayout;

	private ColumnHorizontalScrollView columnScrollView;
	public ImageView leftShade;
	public ImageView rightShade;
	private View rootView;
	private int currentIndex = 0; // 当前页卡编号
	private int screenWidth = 0;// 页面宽度
	private int itemWidth = 0; // item宽度

	/**
	 * One ClassroomListFragment per channel, in channel order, handed to the pager adapter.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private Handler handler = new Handler();

	SlidingMenu slidingMenu;

	public MainTabFragment() {
	}

	/**
	 * Any menu given here is replaced in onAttach by the attached activity's own SlidingMenu.
	 */
	public MainTabFragment(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	/**
	 * Needs rootView inflated, and ends by starting the category request, so every view the
	 * callbacks use is already looked up.
	 */
	private void bindViews() {
		columnScrollView = (ColumnHorizontalScrollView) rootView
				.findViewById(R.id.mColumnHorizontalScrollView);
		tabContainer = (LinearLayout) rootView
				.findViewById(R.id.mRadioGroup_content);

		columnLayout = (RelativeLayout) rootView.findViewById(R.id.rl_column);
		viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);

		leftShade = (ImageView) rootView.findViewById(R.id.shade_left);
		rightShade = (ImageView) rootView.findViewById(R.id.shade_right);

		loadChannels();
	}

	private void loadChannels() {
		requestChannels();
	}

	public android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(
			this);

	/**
	 * Relies on channels being filled and viewPager bound; the pager adapter uses the child
	 * fragment manager, so the page fragments belong to this fragment.
	 */
	final void setupPager() {
		int size = channels.size();

		for (int i = 0; i < size; ++i) {
			Bundle b = new Bundle();
			// ClassroomListFragment reads this value in onActivityCreated as its category id.
			b.putInt("id", channels.get(i).getPage());
			ClassroomListFragment classroomFragment = new ClassroomListFragment();
			classroomFragment.setArguments(b);
			fragments.add(classroomFragment);
		}
		pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Uses activity, screenWidth and itemWidth, so it must follow onAttach and onCreateView; each
	 * tab is itemWidth wide with 5-pixel margins on both sides.
	 */
	final void setupTabs() {
		int size = channels.size();
		LinearLayout.LayoutParams params = null;

		columnScrollView.setup(activity, screenWidth, tabContainer,
				leftShade, rightShade, indicatorLayout, columnLayout);

		for (int i = 0; i < size; ++i) {
			params = new LinearLayout.LayoutParams(itemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView tabView = new TextView(activity);
			tabView
					.setTextAppearance(activity,
							R.style.top_category_scroll_view_item_text);
			tabView.setBackgroundResource(R.drawable.radio_buttong_bg);
			tabView.setGravity(Gravity.CENTER);
			tabView.setPadding(5, 5, 5, 5);
			// The id equals the tab's position, which TabClickListener uses to index channels.
			tabView.setId(i);
			tabView.setText(channels.get(i).getTitle());
			tabView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));

			if (currentIndex == i) {
				tabView.setSelected(true);
			}

			tabView.setOnClickListener(new TabClickListener(this));
			tabContainer.addView(tabView, i, params);
		}
	}

	private void requestChannels() {
		ClassroomApi.getCategories(new ChannelLoadCallback(this));
	}

	/**
	 * Stores the index as currentIndex, centres that tab in the strip, then marks only that tab as
	 * selected.
	 */
	void selectTab(int tab_postion) {
		currentIndex = tab_postion;
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View checkView = tabContainer.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Puts the tab's midpoint at the screen centre: a left of 500, width 120 and screen
			// 720 give 500 + 60 - 360 = 200.
			int scrollX = left + width / 2 - screenWidth / 2;
			columnScrollView.smoothScrollTo(scrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View checkView = tabContainer.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main, null);
		screenWidth = ScreenUtil.getScreenWidth(getActivity());
		// On a 720-pixel screen each tab is 120 pixels wide.
		itemWidth = screenWidth / 6;// 一个Item宽度为屏幕的1/6

		bindViews();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// The cast needs the host to be a SlidingFragmentActivity; any other activity throws
		// ClassCastException here.
		this.slidingMenu = ((SlidingFragmentActivity) activity).getSlidingMenu();
		super.onAttach(activity);
	}
}
