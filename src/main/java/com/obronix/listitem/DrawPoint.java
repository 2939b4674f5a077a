package com.obronix.listitem;

/**
 * One page file of a classroom: its id, page number and address.
 */
public class DrawPoint {
	public int id;
	public int pageNum;

	public String fileUrl;
}
