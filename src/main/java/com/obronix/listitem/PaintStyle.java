package com.obronix.listitem;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * Serializable stroke style whose defaults come from a freshly created Paint.
 */
public class PaintStyle implements Serializable {

	private static final Paint defaultPaint = new Paint();
	private int color = defaultPaint.getColor();
	/**
	 * The stroke width is truncated to an int, so fractional widths are lost.
	 */
	private int strokeWidth = (int) defaultPaint.getStrokeWidth();

	public int getColor() {
		return color;
	}

	/**
	 * Writes color and stroke width into paint and returns it, so the call can be chained.
	 */
	public Paint applyTo(Paint paint) {
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
}
