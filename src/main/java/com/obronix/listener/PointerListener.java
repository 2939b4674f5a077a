package com.obronix.listener;

public interface PointerListener {
    void onPointer(int imageId, int x, int y, int w, int h);
    void onPointerText(int imageId, int x, int y, int w, int h, String imageUrl);
    void onSetMode(int imageId);
}
