/*
 * Clear, width, undo and color callbacks, the color given as three components.
 */
package com.obronix.listener;

public interface SelectionListener {
    void onClear();
    void onWidth(int width);
    void onUndo();
    void onColor(int red, int green, int blue);
}
