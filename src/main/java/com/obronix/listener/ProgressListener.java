package com.obronix.listener;

public interface ProgressListener {
    void onProgress(int i, int i2);

    void onStart();
}
