package com.obronix.listener;

public interface PointerListener {
    void onPointer(int i, int i2, int i3, int i4, int i5);
    void onPointerText(int i, int i2, int i3, int i4, int i5, String str);
    void onSetMode(int i);
}
