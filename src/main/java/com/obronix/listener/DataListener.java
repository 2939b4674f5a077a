package com.obronix.listener;

public interface DataListener {
    void onData(byte[] bArr, int i, int i2);
}
