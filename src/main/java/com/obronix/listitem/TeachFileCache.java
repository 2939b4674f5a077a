/*
 * File cache under the storage root with subPath oits/teach_on_line/.
 */
package com.obronix.listitem;

import android.content.Context;

import com.obronix.file.StorageUtils;

public class TeachFileCache extends FileCache {

	public TeachFileCache(Context context) {
		super(context);
		subPath = "oits/teach_on_line/";
	}

	@Override
	public String getBaseDir() {
		return StorageUtils.getStorageRoot();
	}

	@Override
	public String getFileName(String url) {
		// The url is appended as is, so any slashes in it become nested directories, which getFile
		// creates.
		return subPath + url;
	}

}
