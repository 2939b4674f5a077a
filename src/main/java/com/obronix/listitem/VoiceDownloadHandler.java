/*
 * Writes the bytes of a voice download's HTTP response to the target file and reports to the
 * listener: true with the File when the write completes, or false with null after a write error or
 * an HTTP failure. A null listener is allowed and gets no report.
 */
package com.obronix.listitem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.obronix.listener.ResultListener;

import org.apache.http.Header;

class VoiceDownloadHandler extends BinaryHttpResponseHandler {

    private final File targetFile;
    private final ResultListener callback;

    VoiceDownloadHandler(String[] allowedTypes, ResultListener listener,
                         File file) {
        // allowedTypes are content-type patterns the base handler checks before onSuccess;
        // VoiceLoader passes ".*", which accepts any type.
        super(allowedTypes);

        this.callback = listener;
        this.targetFile = file;

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A write error closes and removes the partial file, and the callback gets false.
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(targetFile);

            f.write(responseBody);

            f.flush();
            f.close();

            // The listener runs only after close, so the file it receives is complete.
            if (callback != null) {
                callback.onResult(true, targetFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (f != null) {
                    f.close();
                }
            } catch (IOException ioe) {
            }
            // The partial file is removed because VoiceLoader treats any existing file as cached
            // and would hand it out on the next load.
            targetFile.delete();
            if (callback != null) {
                callback.onResult(false, null);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {

        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
