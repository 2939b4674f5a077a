/*
 * Turns a voice url into a local File: if the cache file exists the callback gets it at once, or
 * else the file is downloaded into that spot through one shared AsyncHttpClient. init must run
 * before load, or load prints a message and returns with no callback. initDir deletes the whole
 * voice cache.
 */
package com.obronix.listitem;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.obronix.listener.ResultListener;

import java.io.File;

public class VoiceLoader {

	private static AsyncHttpClient client = new AsyncHttpClient();
	private static FileCache fileCache;
	private static File cachedFile;

	/**
	 * Returns -2 for an empty url, 1 if the file is cached and 0 if it must be downloaded, and
	 * stores the file in the static cachedFile, which load reads right after.
	 */
	private static int checkCache(String url) {
		if (TextUtils.isEmpty(url))
			return -2;
		cachedFile = fileCache.getFile(url);
		if (cachedFile.exists()) {
			return 1;
		} else {
			File dir = cachedFile.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return 0;
		}
	}

	public static void initDir() {
		fileCache.initCacheDir();

	}

	public static void init(Context con) {
		fileCache = new VoiceFileCache(con);
	}

	public static void load(String url, ResultListener callback) {
		if (fileCache == null) {

			System.out.println("fileCache is null");
			return;
		}
		// An empty url returns with no callback, so callers get no failure report.
		if (TextUtils.isEmpty(url)) {
			System.out.println("url is null");
			return;
		}
		int res = checkCache(url);
		if (res < 0)
			return;
		if (res > 0) {
			if (callback != null) {
				callback.onResult(true, cachedFile);
			}
		} else
			download(url, cachedFile, callback);

	}

	private static void download(final String url, final File file,
			ResultListener callback) {

		String[] allowedTypes = new String[] { ".*" };

		client.get(url, new VoiceDownloadHandler(allowedTypes, callback, file));
	}
}
