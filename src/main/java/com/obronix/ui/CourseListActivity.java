/*
 * Lists the courses of the classroom passed in the CLASSROOM extra and opens the one tapped.
 * onCreate shows the loading bar and asks ClassroomApi for the courses, handing it a
 * CoursewareLoadCallback that holds this activity. That callback can reach the package-visible
 * courses list that backs courseAdapter.
 */
package com.obronix.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.CourseAdapter;
import com.obronix.listitem.CourseItem;
import com.obronix.net.ClassroomApi;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseTitleActivity implements
		OnItemClickListener {
	private Classroom classRoom;
	CourseAdapter courseAdapter;
	private ListView courseListView;
	/**
	 * Backing list for courseAdapter; it is cleared in onCreate before the adapter is built.
	 */
	List<CourseItem> courses = new ArrayList<CourseItem>();
	ProgressBar loadingBar;
	Handler handler = new Handler();

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		classRoom = (Classroom) this.getIntent().getSerializableExtra(
				"CLASSROOM");
		// The extra must be present, because its name is read at once.
		setTitle(classRoom.classRoomName);
		setTitleIcon(R.drawable.back);
		courses.clear();
		this.courseListView = (ListView) this.findViewById(R.id.courselist);
		this.loadingBar = (ProgressBar) this
				.findViewById(R.id.loadclassroom_preparing);
		courseAdapter = new CourseAdapter(this, courses);
		this.courseListView.setAdapter(courseAdapter);
		this.courseListView.setOnItemClickListener(this);
		loadingBar.setVisibility(View.VISIBLE);
		ClassroomApi.getCourses(classRoom.classRoomId, classRoom.teacherId,
				TeachOnLineApplication.userId, new CoursewareLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseItem couClass = (CourseItem) this.courseAdapter.getItem(position);
		// Priced courses open only once paid: a price of 12.5 with isPay 0 only shows a
		// pay-on-website toast, while a free course opens whatever isPay holds.
		if (couClass.price > 0.00 && couClass.isPay == 0) {
			Toast.makeText(CourseListActivity.this, "请到网站上去支付", Toast.LENGTH_LONG)
					.show();
		} else {
			// fileType 4 plays in PlayCourseActivity, which is handed the whole item as couInfo;
			// any other type goes to a system app able to view the url as video.
			if (couClass.fileType == 4) {
				Intent in = new Intent(this, PlayCourseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("couInfo", couClass);
				in.putExtras(bundle);
				startActivity(in);
			} else {
				//系统自带打开视频
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setDataAndType(Uri.parse(couClass.url),"video/*");
				startActivity(in);
			}
		}
	}
}
