/*
 * Hosts the classroom list under a sliding settings menu, with a radio group choosing which of two
 * fragments fills the content area. onCreate first counts the distinct days the app was opened in
 * the data preferences. It then calls setupContent, which builds the menu, restores or creates
 * both fragments and shows the checked tab; TabCheckedListener handles later tab changes.
 * onSaveInstanceState stores whichever fragments are attached, so setupContent can pick them up
 * again on recreation.
 */
package com.obronix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.oitor.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassRoomListTabActivity extends SlidingFragmentActivity implements OnClickListener {
	Fragment allClassFragment, myClassFragment;
	private SharedPreferences prefs;
	private String beforeDate;
	private String today;
	private int dataCount;
	private RadioGroup tabGroup;

	private void setupContent(Bundle savedInstanceState) {
		this.findViewById(R.id.meun_icon).setOnClickListener(this);
		this.findViewById(R.id.search).setOnClickListener(this);
		// A layout without its own menu_frame gets the menu_frame layout behind it, with swiping
		// enabled; a layout that has one gets an empty behind view, with swiping off.
		if (findViewById(R.id.menu_frame) == null) {
			this.setBehindContentView(R.layout.menu_frame);
			this.getSlidingMenu().setSlidingEnabled(true);
			this.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			this.setBehindContentView(new View(this));
			this.getSlidingMenu().setSlidingEnabled(false);
			this.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		SlidingMenu sm = this.getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeEnabled(false);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);
		sm.setBackgroundImage(R.drawable.img_frame_background);
		sm.setBehindCanvasTransformer(new ScaleInTransformer(this));
		sm.setAboveCanvasTransformer(new ScaleOutTransformer(this));
		// Restored fragments keep their state; either field still null afterwards is filled with a
		// new fragment below. Note that key mContent holds allClassFragment and key myclass holds
		// myClassFragment.
		if (savedInstanceState != null) {
			this.allClassFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
			this.myClassFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "myclass");
		}
		tabGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		if (myClassFragment == null) {
			myClassFragment = new AllClassroomListFragment();
		}
		if (allClassFragment == null) {
			allClassFragment = new MainTabFragment(sm);
		}
		// Only the tab checked in the inflated layout is shown now; if neither button is checked,
		// the content area stays empty until a tab is picked.
		if (tabGroup.getCheckedRadioButtonId() == R.id.myclass) {
			getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, myClassFragment).commit();
		} else if (tabGroup.getCheckedRadioButtonId() == R.id.allclass) {
			getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, allClassFragment).commit();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new SettingFragment()).commit();
		this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	// 统计应用被打开的天数
	private void recordAppOpen() {
		// Example: a first run has no beforeDate, so the count becomes 1; a later open on the same
		// day leaves it unchanged, and the first open on a new day adds 1. beforeDate is rewritten
		// to today on every call.
		prefs = this.getSharedPreferences("data", Context.MODE_PRIVATE);
		dataCount = prefs.getInt("dataCount", 0);
		beforeDate = prefs.getString("beforeDate", null);
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		today = sdf.format(d);
		if (beforeDate != null) {
			if (!beforeDate.equals(today)) {
				dataCount++;
			}
		} else {
			dataCount++;
		}
		Editor editor = prefs.edit();
		editor.putInt("dataCount", dataCount);
		editor.putString("beforeDate", today);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			this.startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.meun_icon:
			// toggle flips the sliding menu open or closed.
			this.toggle();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tab_roomlist);
		this.recordAppOpen();
		this.setupContent(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the tab shown is in the manager; setupContent looks both up again.
		if (allClassFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "mContent", allClassFragment);
		}
		if (myClassFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "myclass", myClassFragment);
		}
	}
}
