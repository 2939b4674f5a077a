package com.obronix.listitem;

/**
 * A point offset together with a label.
 */
public class DrawPoint {
	public int offsetX;
	public int offsetY;

	public String label;
}
