/*
 * Callback taking one flag; CoursePlayer uses it to turn drawing on or off.
 */
package com.obronix.listener;

public interface BoardVisibilityListener {
    void onBoardVisible(boolean visible);
}
