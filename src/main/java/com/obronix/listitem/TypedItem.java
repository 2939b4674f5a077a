/*
 * Pairs an ItemType tag, set once at construction, with a payload.
 */
package com.obronix.listitem;

public class TypedItem<T> {

	private ItemType type;
 protected T data;
	public TypedItem(ItemType tp)
{
	this.type=tp;
	
}
}
