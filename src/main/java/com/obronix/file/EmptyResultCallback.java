/*
 * Listener that ignores every result, for calls that need a callback but no reply.
 */
package com.obronix.file;

import com.obronix.listener.ResultListener;

class EmptyResultCallback implements ResultListener {
    @Override
    public void onResult(boolean success, Object data) {

    }
}
