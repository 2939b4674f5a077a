/*
 * Plain data for one record: id, title, subtitle, duration, sort order.
 */
package com.obronix.listitem;

public class RecordInfo {
	public int duration;
	public int id;
	public String subtitle;
	public String title;
	public int sortOrder;
}
