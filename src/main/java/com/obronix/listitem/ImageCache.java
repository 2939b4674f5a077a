/*
 * Cache file layout whose getFileName places the address's file name, from StorageUtils, between
 * oits_ and _temp under oits/image/.
 */
package com.obronix.listitem;

import android.content.Context;

import com.obronix.file.StorageUtils;

public class ImageCache extends FileCache {

	public ImageCache(Context context) {
		super(context);
		subPath="oits/image/";
	}

	@Override
	public String getBaseDir() {
		return StorageUtils.getStorageRoot();
	}

	@Override
	public String getFileName(String url) {
		return subPath+"oits_" + StorageUtils.getFileName(url)+ "_temp";
	}
}
