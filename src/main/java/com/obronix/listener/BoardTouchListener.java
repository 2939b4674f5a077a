package com.obronix.listener;

public interface BoardTouchListener {
    void onTouchDown();

    void onTouchUp();
}
