/*
 * Callbacks for line, point and end events, each at an x, y position.
 */
package com.obronix.listener;

public interface DrawListener {
    void onDrawLine(int x, int y);
    void onDrawPoint(int x, int y);
    void onDrawEnd(int x, int y);
}
