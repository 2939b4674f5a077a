/*
 * Holds the views of one classroom row, so a recycled row can be refilled without looking its
 * views up again.
 */
package com.obronix.listitem;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AllClassroomViewHolder {
	ImageView coverImage;//教室图片
	
	TextView nameView;//教室名字
	TextView teacherView;//授课老师名字
	TextView timeView;//上课时间
	
	LinearLayout itemLayout;
	
	ImageView addIcon;//申请加入教室按钮
	ImageView inClassIcon;//教室正在上课的提醒按钮
	ImageView coursewareIcon;//课件按钮
}
