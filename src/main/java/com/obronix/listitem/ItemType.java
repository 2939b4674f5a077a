/*
 * Kinds a TypedItem can be tagged with: LINE or IMG.
 */
package com.obronix.listitem;

public enum ItemType {
	LINE, IMG
}
