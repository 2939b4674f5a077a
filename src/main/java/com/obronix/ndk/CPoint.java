/*
 * Serializable integer point used in board line Vectors; the no-argument constructor gives (0, 0).
 */
package com.obronix.ndk;

import java.io.Serializable;

public class CPoint implements Serializable{
    public int x;
	public int y;

	public CPoint() {
		this.x = 0;
		this.y = 0;
	}

	public CPoint(int x, int y) {
		this.x = x;
		this.y = y;

	}
}
