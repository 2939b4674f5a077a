package com.obronix.listener;

public interface SubmitListener {
    void onGrade(int i);

    void onSubmit(String str, int i, String str2, String str3);
}
