/*
 * Pages through a prebuilt list of views, each tagged with its image url under key_data and its
 * ImageView under key_view. instantiateItem starts a bitmap fetch for the page and attaches it,
 * and destroyItem releases the bitmap and detaches it. The caller's list is used directly as the
 * pages.
 */
package com.obronix.listitem;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.oitor.phone.R;
import com.obronix.net.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private List<View> pages = new ArrayList<View>();

	public ImagePagerAdapter(List<View> views) {
		this.pages = views;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		final View imgView = pages.get(position);
		String url = (String) imgView.getTag(R.id.key_data);

		ImageView imageView = (ImageView) imgView.getTag(R.id.key_view);

		ImageCache.fetchBitmap(url, new PagerImageCallback(this, imageView));

		((ViewPager) container).addView(imgView);

		// The same View is returned that was added, which isViewFromObject relies on by comparing
		// identity.
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View view = pages.get(position);

		ImageView img = (ImageView) view.getTag(R.id.key_view);
		if (img != null) {
			// The drawing cache is recycled only if it exists and is not yet recycled, and then
			// the image is cleared so the off-screen page holds no bitmap.
			Bitmap bm = img.getDrawingCache();
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
			img.setImageBitmap(null);
		}
		((ViewPager) container).removeView(view);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
