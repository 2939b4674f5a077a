/*
 * Default login listener: passes each result to the entries of
 * JNICallbackService.orderLoginListeners in list order, stopping at the first whose matches
 * returns true.
 */
package com.obronix.ndk;

import com.obronix.listener.NotifyListener;
import com.obronix.listener.PageEntry;

class LoginOrderDispatcher implements NotifyListener {
    @Override
    public void onNotify(int ret, String error, int stuid, String userName) {
        for(PageEntry t:JNICallbackService.orderLoginListeners){
            System.out.println("order:"+t.getStage());
            if(t.matches(ret, error, stuid, userName)){
                break;
            }
        }
    }
}
