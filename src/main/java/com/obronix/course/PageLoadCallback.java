/*
 * Receives the page list fetched for a classroom and stores it as the controller's pageList. It
 * then starts one cached file load per page, each handled by a DrawingLoadCallback that is given
 * that page's position in the list.
 */
package com.obronix.course;

import com.obronix.listener.ResultListener;
import com.obronix.listitem.DrawPoint;
import com.obronix.listitem.FileCacheManager;

import java.util.List;

class PageLoadCallback implements ResultListener {

    final TeachRoomController owner;
    
    PageLoadCallback(TeachRoomController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if(success) {
            owner.pageList = (List<DrawPoint>) result;
            int pageCount = owner.pageList.size();
            for(int i=0;i<pageCount;i++) {
                DrawPoint point = owner.pageList.get(i);
                FileCacheManager.load(point.fileUrl, new DrawingLoadCallback(this, i));
            }
        }
    }
    
}
