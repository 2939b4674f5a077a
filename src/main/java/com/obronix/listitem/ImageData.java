/*
 * Empty payload type carried by ImageItem; it has no fields.
 */
package com.obronix.listitem;

public class ImageData {
}
