/*
 * Holds the id, bounds and path of an image request while CoursePlayer.onAddImage waits for the
 * bitmap fetch; on success it adds an image element to the owner's in-memory drawing and disables
 * drawing, and on failure it does nothing.
 */
package com.obronix.course;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.ImageElement;

class StrokeAddCallback implements ResultListener {
    private final int id;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    final CoursePlayer owner;
    private final String text;

    StrokeAddCallback(final CoursePlayer owner, final int id, final int x, final int y, final int width, final int height, final String path) {
        this.owner = owner;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = path;
    }

    @Override // com.obronix.listener.ResultListener
    public void onResult(final boolean success, final Object result) {
        if (success) {
            // The element goes into whichever page is in memory when the fetch ends, which can be
            // a later page if a refresh came first.
            this.owner.pages.addText(new ImageElement(this.id, this.x, this.y, this.width, this.height, this.text));
            this.owner.onBoardVisible(false);
        }
    }
}
