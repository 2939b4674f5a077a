/*
 * Opens CourseListActivity for a classroom when its courseware icon is tapped, passing the
 * classroom as the serializable extra CLASSROOM. Any account with a non-negative userId may open
 * every classroom. The demo account, which has a negative userId, may open only classrooms whose
 * classType is 0 and gets a toast for any other.
 */
package com.obronix.listitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.ui.CourseListActivity;

/**   
 * 进入教室课件界面
 *    
 */
class CourseListClickListener implements OnClickListener {

	final AllClassroomAdapter adapter;

	private final Classroom classroom;

	CourseListClickListener(AllClassroomAdapter adapter, Classroom classroom) {
		this.adapter = adapter;
		this.classroom = classroom;
	}

	public void onClick(View v) {
		//判断是否为演示账号
		if (TeachOnLineApplication.userId >= 0) {
			// 非演示账号
			//跳转教室课件
			Intent intent = new Intent(adapter.context,
					CourseListActivity.class);
			// Both branches build the same intent, so a change to the extras must be made in both.
			Bundle bundle = new Bundle();
			bundle.putSerializable("CLASSROOM", classroom);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else{
			//演示账号
			if(classroom.classType==0){//演示教室
				//跳转教室课件
				Intent intent = new Intent(adapter.context,
						CourseListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CLASSROOM", classroom);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
			}else{//非演示教室
				//提示演示账号只能登陆演示教室
				Toast.makeText(adapter.context, "演示账号只能登陆演示教室", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
