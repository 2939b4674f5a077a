/*
 * Callbacks for refresh and load more; the second has a flag telling whether everything is loaded.
 */
package com.obronix.listener;

public interface VisibilityListener {
    void onRefresh();

    void onLoadMore(boolean allLoaded);
}
