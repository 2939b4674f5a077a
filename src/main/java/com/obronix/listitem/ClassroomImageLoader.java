/*
 * Concrete ImageLoader bound to a ClassroomAdapter that only keeps that adapter.
 */
package com.obronix.listitem;

import android.content.Context;

class ClassroomImageLoader extends ImageLoader {
final ClassroomAdapter adapter;
	ClassroomImageLoader( ClassroomAdapter adapter,Context context) {
		super(context);
		this.adapter=adapter;
	}

}
