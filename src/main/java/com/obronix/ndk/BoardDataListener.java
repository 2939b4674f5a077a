/*
 * Callbacks for board content that BoardMessageHandler decodes: teacher and student line points,
 * positioned text and raw video frames.
 */
package com.obronix.ndk;

import java.util.Vector;

interface BoardDataListener {
    // 黑板类
    void onLineByStudent(Vector<CPoint> vector);

    void onLineByTeacher(Vector<CPoint> vector);

    void onTextData(String strTxt, int x, int y, int w, int h, int size);

    void onVideoData(byte[] data, int videoWidth,
                     int videoHeight);
}
