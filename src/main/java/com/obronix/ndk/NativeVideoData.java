/*
 * One video frame in a buffer allocated at MAXSIZE bytes; JNICallBack copies only the first
 * dataLen bytes.
 */
package com.obronix.ndk;

import java.io.Serializable;

public class NativeVideoData implements Serializable {
	private static final int MAXSIZE = 1024 * 1024 * 9 / 4;
	public byte[] data = new byte[MAXSIZE];
	public int dataLen;
	public int videoWidth;
	public int videoHeight;
}
