package com.obronix.listener;

public interface PauseListener {
    void onPause();

    void onResume();
}
