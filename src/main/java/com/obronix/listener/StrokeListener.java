/*
 * Content callbacks: a text item with bounds and size, and a vector of points.
 */
package com.obronix.listener;

import com.obronix.ndk.CPoint;

import java.util.Vector;

public interface StrokeListener {
    void onTextData(String text, int x, int y, int w, int h, int size);
    void onStrokes(Vector<CPoint> points);
}
