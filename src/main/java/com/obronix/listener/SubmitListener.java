/*
 * Callbacks for an integer result and for a text message with sender, type and time.
 */
package com.obronix.listener;

public interface SubmitListener {
    void onFlowerResult(int result);

    void onTextMessage(String userName, int msgType, String msg, String time);
}
