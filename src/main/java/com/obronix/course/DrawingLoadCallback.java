package com.obronix.course;

import com.obronix.file.DrawingLoader;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.ClassroomDrawing;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads one cached page file into a new drawing that uses the controller's current page sizes.
 */
class DrawingLoadCallback implements ResultListener {

    final PageLoadCallback owner;
    
    private final int pageIndex;
    DrawingLoadCallback(PageLoadCallback owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if(success) {
            try (FileInputStream fis = (FileInputStream) result) {
                ClassroomDrawing pageDrawing;
                pageDrawing = new ClassroomDrawing();
                
                pageDrawing.setPageCount(owner.owner.height);
                pageDrawing.setCanvasHeight(owner.owner.width);
                // The latest page index is used as the canvas width, just as onRecordInfo does.
                pageDrawing.setCanvasWidth(owner.owner.latestPage);
                
                // pageNum is reduced by one before it is passed to the loader. The filled drawing
                // is kept only in this local variable.
                DrawingLoader.loadDrawing(fis, pageDrawing, 
                        owner.owner.pageList.get(pageIndex).pageNum-1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    

}
