/*
 * Native order: a numeric type and its JSON payload text.
 */
package com.obronix.ndk;

public class NativeOrder{
	public int type;
	public String json;

}
