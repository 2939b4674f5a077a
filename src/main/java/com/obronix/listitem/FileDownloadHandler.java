/*
 * Writes a downloaded response body to the cache file and passes the callback an open stream to
 * that file. On a failed request or write, the callback gets false and null instead.
 */
package com.obronix.listitem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.obronix.listener.ResultListener;

class FileDownloadHandler extends BinaryHttpResponseHandler {

	private final ResultListener callback;

	private final File file;

	FileDownloadHandler(ResultListener callback, File file) {
		this.callback = callback;
		this.file = file;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// If writing fails the partial file is closed and removed and the callback gets false.
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(responseBody);
			fos.flush();
			// The stream is closed before the file is reopened for reading, so the reader sees
			// every written byte.
			fos.close();
			if (callback != null) {
				FileInputStream in = FileCacheManager.openFile(file);
				callback.onResult(in != null, in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
			}
			file.delete();
			if (callback != null) {
				callback.onResult(false, null);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// A failed request leaves no file behind, since the file is only created in onSuccess.
		if (callback != null) {
			callback.onResult(false, null);
		}
	}
}
