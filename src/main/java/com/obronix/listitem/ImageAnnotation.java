package com.obronix.listitem;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * A text written on the board at x, y (its top), drawn at textSize with the pen it was written
 * with.
 */
public class ImageAnnotation implements Serializable {

	public String text;
	public int x;
	public int y;
	public int width;
	public int height;
	public int textSize;
	/**
	 * Kept, not copied: a PaintStyle shared with other items and changed later changes this text
	 * too.
	 */
	private final PaintStyle style;

	public ImageAnnotation(String text, int x, int y, int width, int height, int textSize, PaintStyle style) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.textSize = textSize;
		this.style = style;
	}

	public Paint getPaint(Paint paint) {
		return style.applyTo(paint);
	}
}
