/*
 * Pen events: a color as three components, erase, undo and width.
 */
package com.obronix.listener;

public interface PenListener {
    void onColor(int red, int green, int blue);
    void onErase();
    void onUndo();
    void onWidth(int width);
}
