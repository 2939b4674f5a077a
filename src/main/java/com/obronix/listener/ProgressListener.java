/*
 * Callbacks for reported dimensions and for the end of playback.
 */
package com.obronix.listener;

public interface ProgressListener {
    void onProgress(int width, int height);

    void onPlayComplete();
}
