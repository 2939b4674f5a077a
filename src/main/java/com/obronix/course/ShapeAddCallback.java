/*
 * Holds the id, bounds and path of an image announced by the classroom. Once the bitmap fetch
 * reports success, it adds a matching ImageElement to the controller's live drawing and calls
 * onBoardVisible(false); a failed fetch adds nothing.
 */
package com.obronix.course;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.ImageElement;

class ShapeAddCallback implements ResultListener {

    final TeachRoomController owner;

    ShapeAddCallback(TeachRoomController owner, final int id, final int x, final int y, final int sizeX, final int sizeY, final String path) {
        this.owner = owner;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = sizeX;
        this.height = sizeY;
        this.text = path;
    }

    private final int id;

    private final int x;

    private final int y;

    private final int width;

    private final int height;

    private final String text;

    @Override
    public void onResult(boolean success, Object result) {
        if (success) {
            owner.pageDrawing.addText(new ImageElement(id, x, y, width, height, text));
            owner.onBoardVisible(false);
        }
    }

}
