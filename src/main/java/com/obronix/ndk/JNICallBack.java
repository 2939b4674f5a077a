/*
 * Entry points the native library calls with board data and orders; each call becomes an
 * android.os.Message for one of two static handlers. Line, text and video callbacks go to
 * BoardMessageHandler as a Bundle with a what code. Orders go to OrderMessageHandler with the
 * order type as what and the raw JSON string as obj. Line and video data are copied before
 * posting, so each queued message holds its own points and bytes.
 */
package com.obronix.ndk;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

/**
 * Both handlers use Handler's no-argument constructor, so their messages are handled on the looper
 * of the thread that first loads this class.
 */
public class JNICallBack {

    //订单类型
    private static OrderMessageHandler orderHandler = new OrderMessageHandler();


    //数据类型
    private static BoardMessageHandler boardHandler = new BoardMessageHandler();

    /**
     * 设置黑板数据回调
     *
     * @param listener
     */
    public static void setBoardDataListener(BoardDataListener listener) {
        if (boardHandler != null) {
            boardHandler.setDataListener(listener);
        }
    }

    /**
     * 设置订单回调
     *
     * @param listener
     */
    public static void setClassCtrlListener(ClassCtrlListener listener) {
        if (orderHandler != null) {
            orderHandler.setCtrlListener(listener);
        }
    }

    /**
     * 数据回调
     *
     * @param data
     */
    public static void callBackLineData(NativeLineData data) {
        if (data != null) {
            Message msg = new Message();
            Bundle bnd = new Bundle();
            // A type other than LINE_TEACHER or LINE_STUDENT leaves what at 0, which
            // BoardMessageHandler only logs.
            if (data.type == NativeLineData.LINE_TEACHER) {
                msg.what = BoardMessageHandler.LINE_DATA_TEACHER_TYPE;
            } else if (data.type == NativeLineData.LINE_STUDENT) {
                msg.what = BoardMessageHandler.LINE_DATA_STUDENT_TYPE;
            }
            // Copies the points so that later changes to data.dataVector do not reach the queued
            // message.
            Vector<CPoint> newData = new Vector<CPoint>();
            newData.addAll(data.dataVector);
            bnd.putSerializable("dataVector", newData);
            msg.setData(bnd);
            if (boardHandler != null) {
                boardHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 命令回调
     *
     * @param order
     */
    public static void callBackOrder(NativeOrder order) {
        if (order != null) {
            Message msg = new Message();
            // The JSON is not parsed here; OrderMessageHandler parses it per order type.
            msg.what = order.type;
            msg.obj = order.json;
            Log.w("JNICB", "order->type:" + order.type + " json:" + order.json);

            if (orderHandler != null) {
                orderHandler.sendMessage(msg);
            }
        }
    }

    public static void callBackTextData(String strTxt, int x, int y, int w, int h, int size) {
        // strTxt,x,y,w,h,size
        System.out.println("--文本" + strTxt + "x:" + x + "y:" + y + "w:" + w + "h:" + h + "size:" + size);
        // strTxt has no null check; a null text is stored in the Bundle and reaches the listener
        // as null.
        Message msg = new Message();
        msg.what = BoardMessageHandler.TXT_DATA_TYPE;
        Bundle bnd = new Bundle();
        bnd.putString("strTxt", strTxt);
        bnd.putInt("x", x);
        bnd.putInt("y", y);
        bnd.putInt("w", w);
        bnd.putInt("h", h);
        bnd.putInt("size", size);

        msg.setData(bnd);
        if (boardHandler != null) {
            boardHandler.sendMessage(msg);
        }

    }

    public static void callBackVideoData(NativeVideoData data) {
        if (data != null) {
            Message msg = new Message();
            Bundle bnd = new Bundle();
            msg.what = BoardMessageHandler.VIDEO_DATA_TYPE;
            // Copies only the valid prefix: with dataLen 1000 the message carries a 1000-byte
            // array, whatever the buffer size. A dataLen above data.length makes arraycopy throw.
            byte[] needData = new byte[data.dataLen];
            System.arraycopy(data.data, 0, needData, 0, data.dataLen);

            bnd.putByteArray("data", needData);
            bnd.putInt("videoheight", data.videoHeight);
            bnd.putInt("videowidth", data.videoWidth);
            msg.setData(bnd);
            if (boardHandler != null) {
                boardHandler.sendMessage(msg);
            }
        }
    }

}
