/*
 * Class-control callbacks that OrderMessageHandler raises after decoding each native order's JSON;
 * JNICallbackService implements them.
 */
package com.obronix.ndk;

interface ClassCtrlListener {
    // 课堂控制类
    void onClassState(int start);

    void onLoginTeachSvrResult(int ret, String error);

    /**
     * Order 16 calls this right after onTeacherBlackboard, passing the page count, line width and
     * line color from the same JSON.
     */
    void onRecordInfo(int pageNum, int width, int color);

    void onClsBlackbordByTeacher();

    void onModfiyPenWidthByTeacher(int width);

    void onModfiyPenColorByTeacher(int r,int g,int b);

    void undoLineByTeacher();

    void askQuestion(int askStart);

    void selectAnswerQuestion(boolean isMe,String name);

    void newBlackboard();

    void nextBlackboard(int page);

    void preBlackboard(int page);

    void onCurrentBlackboard();

    void onTeacherBlackboard(int width, int height);

    void onShareScreen(boolean isShareScreen);

    void onShareFile(String showFileUrl);

    void undoLineByStudent();

    void onClsBlackbordByStudent();

    void onAnswerEnd();

    void onRecvTextMsg(String username, int msgtype, String msg ,String time);

    void addImage(int imageId,int x,int y,int w,int h,String imageUrl);

    void zoomOrMoveImage(int imageId,int x,int y,int w,int h);

    void delImage(int imageId);

    /**
     * Comes from order 26; identify and identifyName are read from the studentId and studentName
     * keys.
     */
    void notifyStudentCount(int stuCount,int identify,String identifyName);

    void onLogin(int ret, String error, int studentid, String stuName);

    void onPlayAccomplish();
    /**
     * Comes from order 28, where curr is read from key w and total from key h.
     */
    void onPlayCourseBlackboard(int curr,int total);

    void isAudioCall(int optType);

    void isSendFlower(int result);



}
