package com.obronix.listener;

public interface PlaybackListener {
    void onReset();
    void onPageScroll(int i);
    void onPageSwitch(int i);
}
