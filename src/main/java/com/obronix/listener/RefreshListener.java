/*
 * Single callback with no arguments; CoursePlayer saves the page and starts a new one on it.
 */
package com.obronix.listener;

public interface RefreshListener {
    void onRefresh();
}
