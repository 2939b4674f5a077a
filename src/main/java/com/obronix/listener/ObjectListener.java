package com.obronix.listener;

public interface ObjectListener {
    void onTag(int ret, String error);
    void onMove(int width, int height);
    void onScale(int pageNum, int width, int color);
    void onLabel(int stuCount, int identify, String identifyName);
}
