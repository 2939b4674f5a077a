/*
 * Cache file layout whose getFileName maps an address to oits/cache/ plus the address's hash code,
 * below the storage root.
 */
package com.obronix.listitem;

import android.content.Context;

import com.obronix.file.StorageUtils;

public class DataCache extends FileCache {

	public DataCache(Context context) {
		super(context);
		subPath = "oits/cache/";
	}

	@Override
	public String getBaseDir() {
		return StorageUtils.getStorageRoot();
	}

	@Override
	public String getFileName(String url) {
		return subPath + String.valueOf(url.hashCode());
	}
}
