/*
 * Test over a result code, an error text, a user id and a user name.
 */
package com.obronix.listener;

public interface Matcher {
    boolean matches(int ret, String error, int userId, String userName);
}
