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
	 * Sets the cover only on success and only while the row still shows the cover it was asked for.
	 */
	private final CourseViewHolder holder;

	private final String url;

	CourseImageCallback(CourseViewHolder holder, String url) {
		this.holder = holder;
		this.url = url;
	}

	public void onResult(boolean success, Object result) {
		if (success && url.equals(holder.coverImage.getTag())) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
