package com.obronix.listitem;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	/**
	 * Access-ordered LinkedHashMap: each get moves the entry to the end, so the first entry is the
	 * least recently used.
	 */
	private Map<String, Bitmap> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));

	// Last argument true for LRU ordering

	private long currentSize = 0;
	private long maxSize = 1000 * 1000; // 1MB

	/**
	 * Replaces the 1MB default; for example, a 64MB heap gives a limit of about 6.4MB.
	 */
	public MemoryCache() {
		// use a tenth of the available heap size
		setMaxSize(Runtime.getRuntime().maxMemory() / 10);
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
		Log.i("MemoryCache", "MemoryCache will use up to " + maxSize / 1024.
				/ 1024. + "MB");
	}
}
