/*
 * Callback delivering a vector of native points in one call.
 */
package com.obronix.listener;

import com.obronix.ndk.CPoint;

import java.util.Vector;

public interface PointsListener {
    void onPoints(Vector<CPoint> points);
}
