/*
 * Unpacks board messages posted by JNICallBack and forwards each one to a single
 * BoardDataListener. The message's what code decides which Bundle keys to read and which listener
 * method to call. Codes 1 and 3 carry a point Vector, code 2 carries a video byte array with its
 * size, and code 4 carries text with its box and font size. Each message is handled on the looper
 * thread the handler was built on. With no listener set, the unpacked data is dropped.
 */
package com.obronix.ndk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public class BoardMessageHandler extends Handler {

    //回调类型
    public static final int LINE_DATA_TEACHER_TYPE = 1;//返回线条数据（老师）
    /**
     * Codes 1 to 4 must equal the what values that JNICallBack sets. Any other value, including 0,
     * reaches the default branch and is only logged.
     */
    public static final int LINE_DATA_STUDENT_TYPE = 3;//返回线条数据（学生）
    public static final int VIDEO_DATA_TYPE = 2;//返回视频数据
    public static final int TXT_DATA_TYPE = 4;//返回文字数据



    /**
     * Guards handleMessage so that two dispatches on this instance never overlap.
     */
    private Object lock = new Object();
    /**
     * Holds one listener. setDataListener replaces it, and JNICallbackService sets itself here in
     * onCreate.
     */
    private BoardDataListener dataListener;

    public BoardMessageHandler() {
    }

    public void setDataListener(BoardDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message critcalMsg) {
        synchronized (this.lock) {
            Bundle bnd;
            Vector<CPoint> dataVector;
            byte[] data;
            int videowidth, videoheight;
            switch (critcalMsg.what) {
                case LINE_DATA_TEACHER_TYPE:
                    bnd = critcalMsg.getData();
                    // Unchecked cast: JNICallBack stores a Vector<CPoint> copy under this key.
                    dataVector = (Vector<CPoint>) bnd.getSerializable("dataVector");
                    if (null != dataListener) {
                        dataListener.onLineByTeacher(dataVector);
                    }
                    break;
                case VIDEO_DATA_TYPE:
                    bnd = critcalMsg.getData();
                    data = bnd.getByteArray("data");
                    // Bundle.getInt returns 0 for a missing key, so an absent size reaches the
                    // listener as 0.
                    videowidth = bnd.getInt("videowidth");
                    videoheight = bnd.getInt("videoheight");
                    if (null != dataListener) {
                        dataListener.onVideoData(data, videowidth, videoheight);
                    }
                    break;
                case LINE_DATA_STUDENT_TYPE:
                    bnd = critcalMsg.getData();
                    dataVector = (Vector<CPoint>) bnd.getSerializable("dataVector");
                    if (null != dataListener) {
                        dataListener.onLineByStudent(dataVector);
                    }
                    break;

                case TXT_DATA_TYPE:
                    bnd = critcalMsg.getData();
                    String strTxt = bnd.getString("strTxt");
                    int x = bnd.getInt("x");
                    int y = bnd.getInt("y");
                    int w = bnd.getInt("w");
                    int h = bnd.getInt("h");
                    int size = bnd.getInt("size");
                    if (null != dataListener) {
                        dataListener.onTextData(strTxt, x, y, w, h, size);
                    }
                    break;

                default:
                    System.out.println("未处理的数据类型");
                    break;
            }
        }
    }


}
