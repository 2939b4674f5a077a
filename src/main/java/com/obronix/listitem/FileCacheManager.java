/*
 * Loads a file by address through a disk cache. initialize must run first to set the
 * BeforePageCache layout; until then load only prints a message and returns. load hands back a
 * stream to an already cached file at once, or downloads the file and hands it back through
 * FileDownloadHandler. The current cache file and the layout are static fields shared by all
 * calls.
 */
package com.obronix.listitem;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.obronix.listener.ResultListener;
import com.obronix.net.ClassroomApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileCacheManager {

	private static AsyncHttpClient httpClient = ClassroomApi.newClient();

	private static File cacheFile;

	private static FileCache fileCache;

	/**
	 * Returns -2 for an empty address. Returns 1 when the cached file exists, and 0 once its
	 * directory exists, leaving the file in cacheFile either way.
	 */
	private static int prepareCacheFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return -2;
		}

		// 判断文件是否存在
		cacheFile = fileCache.getFile(url);
		if (cacheFile.exists()) {
			return 1;
		} else {
			File parent = cacheFile.getParentFile();
			if (!parent.exists()) {
				// 创建目录
				parent.mkdirs();
			}
		}

		return 0;
	}

	/**
	 * Returns null when the file cannot be opened; callers then report a failure.
	 */
	public static FileInputStream openFile(File file) {
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		return fin;
	}

	public static void clear() {
		fileCache.initCacheDir();
	}

	public static void initialize(Context context) {
		fileCache = new BeforePageCache(context);
	}

	public static void load(String url, ResultListener callback) {

		if (fileCache == null) {
			System.out.println("fileCache is null");
			return;
		}

		if (TextUtils.isEmpty(url)) {
			System.out.println("url is null");
			return;
		}

		// 是否已缓存
		int result = prepareCacheFile(url);

		System.out.println("result-----" + result);

		if (result < 0) {
			return;
		} else if (result > 0) {
			if (callback != null) {
				// The callback receives the open stream and is left to close it.
				FileInputStream in = openFile(cacheFile);
				callback.onResult(in != null, in);
			}
		} else {
			download(url, cacheFile, callback);
		}
	}

	private static void download(String url, File file, ResultListener callback) {
		httpClient.get(url, new FileDownloadHandler(callback, file));
	}
}
