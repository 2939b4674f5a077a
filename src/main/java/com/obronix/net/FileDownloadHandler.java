/*
 * Writes a downloaded body to the given file and reports that File to the listener, without
 * decoding it. On a write error the partial file is closed and deleted before false with null is
 * reported. An HTTP failure reports the same without touching the file.
 */
package com.obronix.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.obronix.listener.ResultListener;
import org.apache.http.Header;

class FileDownloadHandler extends BinaryHttpResponseHandler {

		private final ResultListener listener;
		private final File file;

		FileDownloadHandler(ResultListener listener,File file){
			this.listener=listener;
			this.file=file;
		}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				FileOutputStream fos = null;
				try {
					// FileOutputStream replaces any earlier content of the file, so a repeated
					// download overwrites it rather than appending.
					fos = new FileOutputStream(file);
					fos.write(binaryData);
					fos.flush();
					fos.close();
					if (listener != null) {
						listener.onResult(true, file);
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
