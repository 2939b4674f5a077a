package com.obronix.listener;

public interface CourseStateListener {
    void onFinish();
    void onPageChange(int state);
    void onMessage(boolean isMe, String name);
}
