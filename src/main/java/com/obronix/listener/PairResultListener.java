package com.obronix.listener;

public interface PairResultListener {
    void onResultPair(boolean z, Object obj, Object obj2);
}
