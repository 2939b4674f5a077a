/*
 * Callback with the same four arguments Matcher tests: code, error, user id and name.
 */
package com.obronix.listener;

public interface NotifyListener {
    void onNotify(int ret, String error, int userId, String userName);
}
