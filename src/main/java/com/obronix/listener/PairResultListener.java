package com.obronix.listener;

public interface PairResultListener {
    void onResultPair(boolean success, Object list, Object page);
}
