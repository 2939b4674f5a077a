/*
 * Callback delivering one integer class state value.
 */
package com.obronix.listener;

public interface SeekListener {
    void onClassState(int state);
}
