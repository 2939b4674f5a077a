/*
 * Caches the cover, topics, teacher, play icon and price views of one course row.
 */
package com.obronix.listitem;

import android.widget.ImageView;
import android.widget.TextView;

public class CourseViewHolder {

	ImageView coverImage;//课视频图像
	
	TextView topicsView;// 主要内容
	
	TextView teacherView;//名字
	
	ImageView playIcon;//播放按钮

	TextView priceView;// 金额
}
