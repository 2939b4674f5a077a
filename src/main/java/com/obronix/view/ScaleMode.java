/*
 * SCALE fits the board to the view; SRC draws it unscaled.
 */
package com.obronix.view;

public enum ScaleMode {
	SRC,
	SCALE
}
