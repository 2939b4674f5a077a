/*
 * Callbacks for a login result, the board size, record info, and a student count with an identity.
 */
package com.obronix.listener;

public interface ObjectListener {
    void onTeachServerLogin(int ret, String error);
    void onBoardSize(int width, int height);
    void onRecordInfo(int pageNum, int width, int color);
    void onStudentCount(int stuCount, int identify, String identifyName);
}
