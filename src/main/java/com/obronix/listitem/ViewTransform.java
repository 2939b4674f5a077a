package com.obronix.listitem;

/**
 * Board point to view: board * scale + offset.
 */
public class ViewTransform {

	/**
	 * Example: scale 2 and offsetX 10 put board x 5 at view x 20.
	 */
	public final float offsetX;
	public final float offsetY;
	public final float scale;

	public ViewTransform(float offsetX, float offsetY, float scale) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scale = scale;
	}
}
