package com.obronix.listener;

public interface PageSelectListener {
    void onSelectPage(int optType);
}
