/*
 * Puts a fetched bitmap into one ImageView of a pager page.
 */
package com.obronix.listitem;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obronix.listener.ResultListener;

class PagerImageCallback implements ResultListener {
final ImagePagerAdapter adapter;
	private final ImageView imageView;

	PagerImageCallback( ImagePagerAdapter adapter, ImageView img) {
		this.adapter=adapter;
		imageView = img;
	}

	@Override
	public void onResult(boolean suc, Object result) {
		// It checks neither suc nor a url tag; only a null view is skipped.
		if (imageView != null)
		imageView.setImageBitmap((Bitmap) result);
		
	}

}
