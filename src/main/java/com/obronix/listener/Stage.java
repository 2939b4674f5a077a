/*
 * Stage constants whose code values set the order of PageEntry objects.
 */
package com.obronix.listener;

public enum Stage {
    LOGIN(1),
    RIG(2);
    
    public final int code;

    private Stage(int code) {
        this.code = code;
    }
}
