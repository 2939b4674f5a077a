package com.obronix.listener;

public interface SubmitListener {
    void onGrade(int result);

    void onSubmit(String userName, int msgType, String msg, String time);
}
