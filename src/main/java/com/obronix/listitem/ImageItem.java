/*
 * A TypedItem fixed to IMG that may carry an ImageData payload.
 */
package com.obronix.listitem;

public class ImageItem extends TypedItem<ImageData> {

	public ImageItem() {
		super(ItemType.IMG);
	}

	public ImageItem(ImageData data) {
		super(ItemType.IMG);
		this.data = data;
	}

}
