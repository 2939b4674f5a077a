package com.obronix.listitem;

/**
 * Plain data holder with public fields and no behaviour.
 */
public class RecordInfo {
	public int status;
	public int sortIndex;
	public String subtitle;
	public String title;
	public int sortOrder;
}
