/*
 * Callback delivering a byte buffer together with a width and a height.
 */
package com.obronix.listener;

public interface DataListener {
    void onData(byte[] data, int width, int height);
}
