package com.obronix.listitem;

import java.io.Serializable;

/**
 * An image on the board: its id, its place and size in board points, and the url it is loaded
 * from.
 */
public class ImageElement implements Serializable {

	public int id;
	public int x;
	public int y;
	public int width;
	public int height;
	public String path;

	public ImageElement(int id, int x, int y, int width, int height, String path) {
		this.id = id;
		setBounds(x, y, width, height);
		this.path = path;
	}

	/**
	 * Place and size change together; the constructor goes through here too, so both set them
	 * alike.
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
