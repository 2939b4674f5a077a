package com.obronix.listener;

public interface SelectionListener {
    void onClear();
    void onSelect(int i);
    void onUndo();
    void onSelectRange(int i, int i2, int i3);
}
