/*
 * Callback that receives the view whose focus has just changed.
 */
package com.obronix.view;

import android.view.View;

public interface FocusChangeListener {
    void onFocusChanged(View view);
}
