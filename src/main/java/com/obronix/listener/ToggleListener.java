/*
 * Callback carrying one flag for the screen sharing state.
 */
package com.obronix.listener;

public interface ToggleListener {
    void onToggle(boolean isShareScreen);
}
