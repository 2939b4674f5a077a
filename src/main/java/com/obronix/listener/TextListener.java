/*
 * Callback delivering one file URL as a string.
 */
package com.obronix.listener;

public interface TextListener {
    void onText(String fileUrl);
}
