package com.obronix.listener;

/**
 * Callback for notify events with two int and two string fields.
 */
public interface NotifyListener {
    void onNotify(int i, String str, int i2, String str2);
}
