package com.obronix.listener;

public interface ProgressListener {
    void onProgress(int current, int total);

    void onPlayComplete();
}
