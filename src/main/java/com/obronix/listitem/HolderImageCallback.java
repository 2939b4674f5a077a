package com.obronix.listitem;

import android.graphics.Bitmap;

import com.obronix.listener.ResultListener;

/**
 * Sets the cover bitmap only on success and only while the row still shows the image it was
 * asked for.
 */
class HolderImageCallback implements ResultListener {
final ClassroomAdapter adapter;
	private final ClassroomViewHolder holder;
	private final String url;
	HolderImageCallback( ClassroomAdapter adapter,ClassroomViewHolder holder,String url) {
		this.adapter=adapter;
		
		this.holder = holder;
		this.url = url;
	}

	@Override
	public void onResult(boolean suc, Object result) {
		if (suc && url.equals(holder.coverImage.getTag())) {
			holder.coverImage.setImageBitmap((Bitmap) result);
		}
	}
}
