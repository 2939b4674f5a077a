package com.obronix.listener;

import com.obronix.ndk.CPoint;

import java.util.Vector;

public interface StrokeListener {
    void onStroke(String str, int i, int i2, int i3, int i4, int i5);
    void onStrokes(Vector<CPoint> vector);
}
