package com.obronix.ndk;

import java.util.Vector;

public class JNI {

    static {
        // The native libraries load once, when the class first loads; JNI is loaded last, after
        // the decoder and encoder libraries.
        System.loadLibrary("AacDecoder");
        System.loadLibrary("AacEncoder");
        System.loadLibrary("UnsH264Decoder");
        System.loadLibrary("JNI");
    }

    //初始化
    public native static boolean initJNI(String lbsCfgUrl, int classRoomCfgPort,
            boolean isClientRender);

    /**
     * 是否有尚未结束的问答
     * @return
     */
    public native static boolean isQuestionEnd();

    /**
     * 演示用登录
     */
    public native static void loginDemo();

    //释放jni资源
    public native static void releaseJNI();

    /**
     * 登陆
     *
     * @param user
     * @param pwd
     */
    public native static void login(String user, String pwd);

    /**
     * 登录教室
     *
     * @param svrAddr
     * @param port
     * @param roomID  教室ID
     */
    public native static void loginClassRoom(String svrAddr, int port, int roomID);

    /**
     * 登出当前教室
     */
    public native static void loginOutClassRoom();

    /**
     * 共享屏幕相执行操作
     *
     * @param isAccept 是否同意
     */
    public native static void replyShareScreen(boolean isAccept);

    /**
     * 提交问答结果
     */
    public native static void answerEnd();

    /** 是否开启or停止音频回答
     * @param isOpen
     */
    public native static void openAudioAnswer(boolean isOpen);

    /**
     * 向老师送小花
     *
     * @param teacherID
     * @param classRoomID
     * @param cnt
     * @param type
     */
    public native static void sendFlowerMessage(int teacherID, int classRoomID, short cnt,
            short type);

    /**
     * 发送文本消息
     *
     * @param sid
     * @param msg
     */
    public native static void sendTextMessage(int sid, String msg);


    /**
     * The points are passed to native code in list order, which is the drawing order of the line.
     */
    public native static void sendLine(Vector<CPoint> list);


    /**
     * 撤销上一条直线
     */
    public native static void undoLine();

    /**
     * 清除整个黑板
     */
    public native static void clsScreen();

    /**
     * @param id 退出课堂
     */
    public native static void hungUp(int id);

    /**
     * Pairs with stopCourseFile; progress and completion come back through order types 27 and 28.
     */
    public native static void playCourseFile(String dirName);
    public native static void stopCourseFile();
}
