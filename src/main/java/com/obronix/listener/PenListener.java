package com.obronix.listener;

public interface PenListener {
    void onColor(int i, int i2, int i3);
    void onErase();
    void onPenUp();
    void onWidth(int i);
}
