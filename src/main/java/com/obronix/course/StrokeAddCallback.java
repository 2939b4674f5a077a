package com.obronix.course;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.ImageElement;

/**
 * Holds the geometry and text until an image load finishes, then adds a text element to the
 * owner's live page.
 */
class StrokeAddCallback implements ResultListener {
    private final int x1;
    private final int y1;
    private final int x2;
    private final int y2;
    private final int fontSize;
    final com.obronix.course.CoursePlayer owner;
    private final String text;

    StrokeAddCallback(final com.obronix.course.CoursePlayer playCoursePresenter, final int i, final int i2, final int i3, final int i4, final int i5, final String str) {
        this.owner = playCoursePresenter;
        this.x1 = i;
        this.y1 = i2;
        this.x2 = i3;
        this.y2 = i4;
        this.fontSize = i5;
        this.text = str;
    }

    @Override // com.obronix.listener.ResultListener
    public void onResult(final boolean z, final Object obj) {
        // A failed load adds nothing and leaves the board unchanged.
        if (z) {
            // Adds to whatever page is live when the load finishes, which may differ from the page
            // live at request time.
            this.owner.pages.addText(new ImageElement(this.x1, this.y1, this.x2, this.y2, this.fontSize, this.text));
            this.owner.onBoardVisible(false);
        }
    }
}
