package com.obronix.listitem;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * 加载图片处理结果-课程图片
 * 
 * 
 */
class CourseImageCallback implements ResultListener {

	/**
	 * Sets the cover only on success and does not check that the row still shows the same course.
	 */
	private final CourseViewHolder holder;

	CourseImageCallback(CourseViewHolder holder) {
		this.holder = holder;
	}

	public void onResult(boolean success, Object result) {
		if (success) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
