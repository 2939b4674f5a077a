/*
 * Shows the signed-in user's classrooms in a pull-to-refresh list, fetched one page at a time
 * through ClassroomApi.getMyClassrooms. Each resume resets the list's currentPage to 1 and
 * requests that page. FirstPageLoadCallback replaces the shared classrooms list and
 * NextPageLoadCallback appends to it. ClassroomRefreshCallback routes pull-to-refresh to
 * loadFirstPage and load-more to loadNextPage. Tapping a row opens RoomActivity with the Classroom
 * as the CLASSROOM extra.
 */
package com.obronix.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ClassroomAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * list of the classrooms the user has joined
 * 
 */
public class AllClassroomListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	RefreshListView listView;
	ClassroomAdapter adapter;
	ProgressBar progressBar;

	/**
	 * Backing list handed to the adapter; the load callbacks clear or extend this same list and
	 * then notify the adapter, so it must not be swapped for a new list.
	 */
	List<Classroom> classrooms = new ArrayList<Classroom>();

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(
			this);

	/**
	 * Created with the fragment, so posted runnables such as ClassroomListUpdater run on the
	 * looper of the thread that constructed it.
	 */
	Handler handler = new Handler();

	/**
	 * Uses whatever page the list's counter holds; callers set it to 1 first.
	 */
	final void loadFirstPage() {
		ClassroomApi.getMyClassrooms(TeachOnLineApplication.userId,
				RefreshListView.pageSize, listView.currentPage,
				new FirstPageLoadCallback(this));
	}

	/**
	 * Advances the page before requesting it; NextPageLoadCallback steps it back on failure, so
	 * from page 2 a failed request for page 3 leaves the counter at 2.
	 */
	final void loadNextPage() {
		listView.currentPage++;
		ClassroomApi.getMyClassrooms(TeachOnLineApplication.userId,
				RefreshListView.pageSize, listView.currentPage,
				new NextPageLoadCallback(this));
	}

	/**
	 * Not cancelable, so only the button closes it; FirstPageLoadCallback shows it when the first
	 * page comes back empty.
	 */
	final void showJoinHintDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("教室列表")
				.setMessage("快去所有教室中选择自己喜欢的教室加入吧.")
				.setCancelable(false)
				.setPositiveButton("确定", new EmptyDialogClickListener(this))
				.show();
	}

	void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.activity_classroom_list, container, false);

		// Clearing before the adapter is built drops rows left from an earlier view of this same
		// fragment instance.
		classrooms.clear();
		adapter = new ClassroomAdapter(getActivity(), classrooms);

		listView = (RefreshListView) v.findViewById(R.id.roomlist);

		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}

		progressBar = (ProgressBar) v
				.findViewById(R.id.loadclassroom_preparing);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 设置分页第一页

		listView.currentPage = 1;
		progressBar.setVisibility(View.VISIBLE);

		// Runs on every resume, so coming back from RoomActivity reloads page 1; a new
		// ClassroomRefreshCallback is installed after the request each time.
		loadFirstPage();
		listView.setOnRefreshListener(new ClassroomRefreshCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断是否为演示账号
		// which room has been clicked
		Classroom info = (Classroom) parent.getAdapter().getItem(position);
		// A user id below zero only lets classrooms with classType 0 be entered; any other room
		// just shows a toast.
		if (TeachOnLineApplication.userId >= 0) // not a demo account
		{
			Intent intent = new Intent(getActivity(), RoomActivity.class);
			intent.putExtra("CLASSROOM", info);
			startActivity(intent);
		} else { // demo account, enter only demo classroom
			if (info.classType == 0) {
				Intent intent = new Intent(getActivity(), RoomActivity.class);
				intent.putExtra("CLASSROOM", info);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "演示账号只能登陆演示教室", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
