/*
 * Result callback with a success flag and two untyped values, page and total.
 */
package com.obronix.listener;

public interface PairResultListener {
    void onResultPair(boolean success, Object page, Object total);
}
