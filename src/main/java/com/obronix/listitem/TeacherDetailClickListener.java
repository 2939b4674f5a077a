package com.obronix.listitem;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.ui.TeacherDetailActivity;

/**
 * 进入教室老师详情界面
 * 
 * 
 */
class TeacherDetailClickListener implements OnClickListener {

	final AllClassroomAdapter adapter;

	private final Classroom classroom;

	TeacherDetailClickListener(AllClassroomAdapter adapter, Classroom classroom) {
		this.adapter = adapter;
		this.classroom = classroom;
	}

	/**
	 * The demo account, with a negative userId, may open only classrooms whose classType is 0; any
	 * other account may open all.
	 */
	public void onClick(View v) {
		//判断是否为演示账号
		if (TeachOnLineApplication.userId >= 0) {
			// 非演示账号
			// 跳转老师详情
			Intent intent = new Intent(adapter.context, TeacherDetailActivity.class);
			// The whole classroom object is sent under the key "teacherId".
			intent.putExtra("teacherId", classroom);
			adapter.context.startActivity(intent);
		} else{
			//演示账号
			if(classroom.classType==0){//演示教室
				// 跳转老师详情
				Intent intent = new Intent(adapter.context, TeacherDetailActivity.class);
				intent.putExtra("teacherId", classroom);
				adapter.context.startActivity(intent);
			}else{//非演示教室
				//提示演示账号只能登陆演示教室
				Toast.makeText(adapter.context, "演示账号只能登陆演示教室", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
