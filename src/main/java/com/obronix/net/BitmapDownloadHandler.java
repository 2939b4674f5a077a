/*
 * Saves a downloaded image body to a cache file, then hands the listener a small Bitmap decoded
 * from that file by ImageCache.decodeSampledSmall. Any write error or HTTP failure reports false
 * with null instead.
 */
package com.obronix.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.obronix.listener.ResultListener;
import org.apache.http.Header;

class BitmapDownloadHandler extends BinaryHttpResponseHandler {

		/**
		 * May be null; every callback checks it first, so a download can run just to fill the
		 * cache.
		 */
		private final ResultListener listener;
		private final File file;

		BitmapDownloadHandler(ResultListener listener,File file){
			this.listener=listener;
			this.file=file;
		}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					fos.write(binaryData);
					fos.flush();
					fos.close();
					if (listener != null) {
						// Called inside the try: if decoding or the listener throws an Exception,
						// the catch below deletes the file and reports false as well.
						listener.onResult(true, ImageCache.decodeSampledSmall(file));
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A failed write is closed and removed, so it never counts as cached.
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException ioe) {
					}
					file.delete();
					if (listener != null) {
						listener.onResult(false,null);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				if (listener != null) {
					listener.onResult(false,null);
				}

			}

}
