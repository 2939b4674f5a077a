package com.obronix.listener;

/**
 * Single-outcome callback; the flag tells whether obj is meaningful.
 */
public interface ResultListener {
    /**
     * Reports success or failure with an untyped result object.
     */
    void onResult(boolean z, Object obj);
}
