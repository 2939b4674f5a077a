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
	 * Sets the bitmap only on success; on failure the row keeps its previous image.
	 */
	private final ClassroomViewHolder2 holder;

	ClassroomImageCallback(ClassroomViewHolder2 holder) {
		this.holder = holder;
	}

	public void onResult(boolean success, Object result) {
		if (success) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
