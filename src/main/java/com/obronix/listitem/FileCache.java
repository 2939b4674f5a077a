/*
 * Maps a url to a File placed under external storage when a card is mounted, or else under the
 * app's private files directory. Subclasses supply the base directory and a name that already
 * includes subPath. Each subclass constructor must set subPath before initCacheDir runs.
 */
package com.obronix.listitem;

import android.content.Context;

import com.obronix.file.FileRemover;
import com.obronix.file.StorageUtils;

import java.io.File;

public abstract class FileCache {
	private Context context;
	protected String subPath;

	public FileCache(Context context) {
		this.context = context;
	}

	public File getFile(String url) {

		File f;
		if (StorageUtils.isSdCardMounted()) {
			// The name may contain slashes, so the parent directories are created below before the
			// file is returned.
			f = new File(getBaseDir(), getFileName(url));
		} else {
			f = new File(context.getFilesDir(), getFileName(url));
		}
		if (f != null) {
			File parent = f.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
		}
		return f;

	}
	
	public abstract String getFileName(String url);
	public abstract String getBaseDir();

	private String cacheDir;

	/**
	 * Empties the cache: the whole subPath directory is deleted recursively, with every file
	 * cached in it.
	 */
	public void initCacheDir() {
		if (StorageUtils.isSdCardMounted()) {
			cacheDir = getBaseDir() + subPath;
		} else
			cacheDir = context.getFilesDir() + "/" + subPath;

		FileRemover.deleteRecursive(cacheDir);
	}
}
