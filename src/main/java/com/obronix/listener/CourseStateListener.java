package com.obronix.listener;

public interface CourseStateListener {
    void onFinish();
    void onPageChange(int i);
    void onMessage(boolean z, String str);
}
