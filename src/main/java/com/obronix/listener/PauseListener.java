/*
 * Callbacks for touch down and touch up, with no arguments.
 */
package com.obronix.listener;

public interface PauseListener {
    void onTouchDown();

    void onTouchUp();
}
