package com.obronix.listener;

public interface SeekListener {
    void onSeek(int state);
}
