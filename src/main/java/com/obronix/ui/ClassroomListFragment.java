/*
 * Lists the classrooms of one category, whose id comes from the "id" argument that MainTabFragment
 * sets, and pages through them with ClassroomApi.getClassrooms. onActivityCreated reads the id,
 * and onResume resets currentPage to 1 and loads the first page through ClassroomLoadCallback.
 * RefreshListener drives refresh and load-more, and loadNextPage uses ClassRoomDataCallback. A tap
 * opens RoomActivity only for rooms with isAttend 1, or, when the user id is below zero, only for
 * rooms with classType 0.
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

public class ClassroomListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Category id sent with every request; it is still 0 until onActivityCreated, which runs
	 * before onResume issues the first request.
	 */
	private int classroomId;

	RefreshListView refreshListView;
	AllClassroomAdapter adapter;
	ProgressBar progressBar;

	List<Classroom> classrooms = new ArrayList<Classroom>();

	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_classroom_list, null);

		classrooms.clear();
		// The adapter is built on the classrooms list itself, which is cleared first so a
		// recreated view starts empty.
		adapter = new AllClassroomAdapter(getActivity(), classrooms);

		refreshListView = (RefreshListView) v.findViewById(R.id.roomlist);

		if (refreshListView != null) {
			refreshListView.setAdapter(adapter);
		}
		
		refreshListView.setOnItemClickListener(this);
		progressBar = (ProgressBar) v
				.findViewById(R.id.loadclassroom_preparing);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments the id becomes -1, and that value is still sent as the category id.
		classroomId = bundle != null ? bundle.getInt("id") : -1;
		System.out.println("--id"+classroomId);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 设置分页第一页

		refreshListView.currentPage = 1;
		progressBar.setVisibility(View.VISIBLE);

		// Each resume restarts at page 1; the refresh listener is installed after the first
		// request has been sent.
		loadFirstPage();
		refreshListView.setOnRefreshListener(new RefreshListener(this));
	}

	final void loadFirstPage() {
		ClassroomApi.getClassrooms(TeachOnLineApplication.userId,
				classroomId, RefreshListView.pageSize, refreshListView.currentPage,
				new ClassroomLoadCallback(this));
	}

	/**
	 * Increments this list's page counter before the request; a failed request sets it back.
	 */
	final void loadNextPage() {
		refreshListView.currentPage++;
		ClassroomApi.getClassrooms(TeachOnLineApplication.userId,
				classroomId, RefreshListView.pageSize, refreshListView.currentPage,
				new ClassRoomDataCallback(this));
	}

	void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// which room has been clicked
		Classroom info = (Classroom) adapter.getItem(position - 1);

		if (TeachOnLineApplication.userId >= 0) { // not a demo account
			// Only rooms with isAttend 1 can be entered; any other value just shows a hint.
			if (info.isAttend != 1)
				showToast("请先申请加入该教室，而后才可以进入上课");

			else { // enter the classroom and play lesson

				// The Classroom travels as a Serializable in a Bundle under "CLASSROOM", the same
				// key AllClassroomListFragment uses with putExtra.
				Intent intent = new Intent(getActivity(), RoomActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CLASSROOM", info);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		} else { // demo account, enter only demo classroom
			if (info.classType == 0) {
				Intent intent = new Intent(getActivity(), RoomActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CLASSROOM", info);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "演示账号只能登陆演示教室", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
