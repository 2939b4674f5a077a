package com.obronix.listener;

/**
 * Single-outcome callback; the flag tells whether result is meaningful.
 */
public interface ResultListener {
    /**
     * Reports success or failure with an untyped result object.
     */
    void onResult(boolean success, Object result);
}
