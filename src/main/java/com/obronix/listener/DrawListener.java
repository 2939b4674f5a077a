package com.obronix.listener;

public interface DrawListener {
    void onDrawLine(int i, int i2);
    void onDrawPoint(int i, int i2);
    void onDrawRect(int i, int i2);
}
