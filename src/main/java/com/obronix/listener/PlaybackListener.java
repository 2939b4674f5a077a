/*
 * Page events: reset, and scroll and switch, each of those two with a page number.
 */
package com.obronix.listener;

public interface PlaybackListener {
    void onReset();
    void onPageScroll(int page);
    void onPageSwitch(int page);
}
