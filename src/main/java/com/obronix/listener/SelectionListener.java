package com.obronix.listener;

public interface SelectionListener {
    void onClear();
    void onSelect(int width);
    void onUndo();
    void onSelectRange(int red, int green, int blue);
}
