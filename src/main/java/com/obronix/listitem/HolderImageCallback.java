package com.obronix.listitem;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * Sets the cover bitmap only on success; on failure the previous image stays.
 */
class HolderImageCallback implements ResultListener {
final ClassroomAdapter adapter;
	private final ClassroomViewHolder holder;
	HolderImageCallback( ClassroomAdapter adapter,ClassroomViewHolder v) {
		this.adapter=adapter;
		
		this.holder = v;
	}

	@Override
	public void onResult(boolean suc, Object result) {
		if (suc) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
