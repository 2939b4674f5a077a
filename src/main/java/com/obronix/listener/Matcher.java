package com.obronix.listener;

/**
 * Predicate over the four values of a notify event.
 */
public interface Matcher {
    boolean matches(int i, String str, int i2, String str2);
}
