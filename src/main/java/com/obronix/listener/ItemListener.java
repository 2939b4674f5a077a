/*
 * Callback that hands a single SearchItem to its receiver.
 */
package com.obronix.listener;

import com.obronix.listitem.SearchItem;

public interface ItemListener {
    void onItem(SearchItem searchItem);
}
