/*
 * Points of one native line plus a type, LINE_TEACHER or LINE_STUDENT, which JNICallBack maps to a
 * board message code.
 */
package com.obronix.ndk;

import java.io.Serializable;
import java.util.Vector;

public class NativeLineData implements Serializable{
    public final static int LINE_TEACHER = 0;
    public final static int LINE_STUDENT = 1;
    public Vector<CPoint> dataVector;
    int type;
    public NativeLineData() {
        this.dataVector = new Vector<CPoint>();
    }
}
