package com.obronix.listener;

public interface VisibilityListener {
    void onShow();

    void onVisibilityChange(boolean allLoaded);
}
