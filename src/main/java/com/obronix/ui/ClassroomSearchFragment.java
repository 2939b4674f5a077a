/*
 * Lists classrooms matching a search keyword and opens a tapped room. onActivityCreated takes the
 * keyword from the arguments, and onResume resets to page 1 and loads through
 * ClassroomSearchCallback, which replaces rooms. RoomListRefreshListener then drives refresh and
 * load-more, and load-more appends through SearchAppendCallback. Callbacks change rooms in place
 * because roomAdapter holds that same list.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.AllClassroomAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ClassroomSearchFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Shared with roomAdapter, so callers clear and refill it rather than reassign it.
	 */
	List<Classroom> rooms = new ArrayList<Classroom>();
	RefreshListView refreshListView;
	ProgressBar loadingBar;
	AllClassroomAdapter roomAdapter;
	private View contentView;
	Handler uiHandler = new Handler();
	/**
	 * Null when the fragment was created without arguments.
	 */
	private String searchText;

	/**
	 * Fetches whatever page currentPage holds; refresh and onResume set it to 1 first.
	 */
	final void loadClassrooms() {
		ClassroomApi.searchClassrooms(TeachOnLineApplication.userId,
				RefreshListView.pageSize, refreshListView.currentPage, searchText,
				new ClassroomSearchCallback(this));
	}

	final void loadMoreClassrooms() {
		// Page index is advanced before the request; each list keeps its own.
		refreshListView.currentPage++;
		ClassroomApi.searchClassrooms(TeachOnLineApplication.userId,
				RefreshListView.pageSize, refreshListView.currentPage, searchText,
				new SearchAppendCallback(this));
	}

	void showToast(String text) {
		Toast.makeText(this.getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle data) {
		contentView = inflater.inflate(R.layout.activity_classroom_list, null);
		// Cleared on each view creation so a recreated view starts empty.
		rooms.clear();
		roomAdapter = new AllClassroomAdapter(this.getActivity(), rooms);
		refreshListView = (RefreshListView) contentView
				.findViewById(R.id.roomlist);
		if (null != refreshListView) {
			refreshListView.setAdapter(roomAdapter);
		}
		refreshListView.setOnItemClickListener(this);
		loadingBar = (ProgressBar) contentView
				.findViewById(R.id.loadclassroom_preparing);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			searchText = arguments.getString("key");
		} else {
			searchText = null;
		}
		System.out.println("-----" + searchText);
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume restarts the search at the first page rather than continuing the paging.
		refreshListView.currentPage = 1;
		loadingBar.setVisibility(View.VISIBLE);
		loadClassrooms();
		refreshListView.setOnRefreshListener(new RoomListRefreshListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one below the list position, so position 1 reads adapter item 0.
		Classroom item = (Classroom) roomAdapter.getItem(position - 1);
		// A userId of 0 or more may enter only rooms whose isAttend equals 1. A negative userId
		// goes to the classType check below, which admits only classType 0.
		if (TeachOnLineApplication.userId >= 0) {
			if (item.isAttend != 1) {
				showToast("您未申请加入该教室");
			} else {

				Intent intent = new Intent(this.getActivity(),
						RoomActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CLASSROOM", item);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			return;
		}

		// demo accounts may only enter demo rooms
		if (item.classType == 0) {
			Intent intent = new Intent(this.getActivity(), RoomActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("CLASSROOM", item);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(this.getActivity(), "演示账号只能登陆演示教室", Toast.LENGTH_SHORT).show();
		}

	}

}
