/*
 * One drawn stroke: a paint style and a list of points. The constructor throws
 * IllegalArgumentException when either is null or the list is empty.
 */
package com.obronix.listitem;

import android.graphics.Paint;

import com.obronix.ndk.CPoint;

import java.io.Serializable;
import java.util.Vector;

public class Stroke implements Serializable {

	private final PaintStyle style;
	private final Vector<CPoint> points;

	public Stroke(PaintStyle style, Vector<CPoint> points) {
		if (style == null || points == null || points.size() <= 0) {
			throw new IllegalArgumentException("数据错误");
		}
		this.style = style;
		this.points = points;
	}

	/**
	 * Returns whatever the style's applyTo returns for the given paint.
	 */
	public Paint applyStyle(Paint paint) {
		return style.applyTo(paint);
	}

	public Vector<CPoint> getPoints() {
		return points;
	}
}
