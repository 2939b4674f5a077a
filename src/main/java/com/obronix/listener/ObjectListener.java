package com.obronix.listener;

public interface ObjectListener {
    void onTag(int i, String str);
    void onMove(int i, int i2);
    void onScale(int i, int i2, int i3);
    void onLabel(int i, int i2, String str);
}
