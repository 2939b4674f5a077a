/*
 * Callback carrying one integer operation type for an audio call.
 */
package com.obronix.listener;

public interface PageSelectListener {
    void onAudioCall(int optType);
}
