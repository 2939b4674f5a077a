/*
 * Base for image loaders: each instance builds its own memory cache, a DataCache file cache and a
 * pool of five threads.
 */
package com.obronix.listitem;

import android.content.Context;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {
	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	/**
	 * Weak keys drop an entry once its ImageView is collected, and the wrapper synchronizes
	 * access.
	 */
	private Map<ImageView, String> imageUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executor;

	public ImageLoader(Context context) {
		this.fileCache = new DataCache(context);
		executor = Executors.newFixedThreadPool(5);
	}
}
