/*
 * Image events keyed by id: move to new bounds, add from a URL, or remove.
 */
package com.obronix.listener;

public interface PointerListener {
    void onMoveImage(int imageId, int x, int y, int w, int h);
    void onAddImage(int imageId, int x, int y, int w, int h, String imageUrl);
    void onRemoveImage(int imageId);
}
