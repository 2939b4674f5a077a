package com.obronix.listitem;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * 加载图片处理结果-教室图片
 * 
 * 
 */
class ClassroomImageCallback implements ResultListener {

	/**
	 * Sets the bitmap only on success and only while the row still shows the image it was asked
	 * for.
	 */
	private final AllClassroomViewHolder holder;

	private final String url;

	ClassroomImageCallback(AllClassroomViewHolder holder, String url) {
		this.holder = holder;
		this.url = url;
	}

	public void onResult(boolean success, Object result) {
		if (success && url.equals(holder.coverImage.getTag())) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
