/*
 * Replays a recorded course by taking callbacks from the native callback service once
 * registerListeners has run, and passes each change to the activity if one is set. Color and width
 * events each build a new pen style, which later strokes, text items and images take. A refresh
 * event writes the in-memory drawing to the file for pageIndex, advances the page counter and
 * clears the drawing for the next page. A page switch shows the in-memory drawing when the target
 * equals the counter; otherwise it reads that page's saved file into a second drawing and shows
 * that one.
 */
package com.obronix.course;

import android.graphics.Color;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.file.BoardSerializer;
import com.obronix.listener.BoardVisibilityListener;
import com.obronix.listener.PenListener;
import com.obronix.listener.PlaybackListener;
import com.obronix.listener.PointerListener;
import com.obronix.listener.ProgressListener;
import com.obronix.listener.RefreshListener;
import com.obronix.listener.StrokeListener;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.ImageAnnotation;
import com.obronix.listitem.ImageElement;
import com.obronix.listitem.PaintStyle;
import com.obronix.listitem.Stroke;
import com.obronix.ndk.CPoint;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallbackService;
import com.obronix.net.ImageCache;
import com.obronix.ui.PlayCourseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Replays a recorded course by receiving native callbacks and keeping the live page in pages while
 * earlier pages are read from disk into otherPageDrawing.
 */
public class CoursePlayer implements PlaybackListener, PointerListener, RefreshListener, ProgressListener, PenListener, StrokeListener, BoardVisibilityListener {
    /**
     * Every use checks this for null, so callbacks still update the drawings when no activity is
     * attached.
     */
    private PlayCourseActivity activity;
    /**
     * Null before the first color or width event and after onErase; the stroke and text handlers
     * then fill in a default style.
     */
    private PaintStyle pen;
    /**
     * Zero-based index of the page on screen; onPageSwitch converts the native one-based number.
     */
    private int currentPage;
    private int height;
    private int width;
    private int lastPage = -1;
    /**
     * Cleared only by stopCourse, so onPlayComplete offers replay only when playback was not
     * stopped by hand.
     */
    private boolean playing = true;
    /**
     * Zero-based index of the page still held in memory; it goes up by one on each refresh.
     */
    private int pageCounter = 0;
    /**
     * Package-private so StrokeAddCallback can add fetched images; it holds only the current
     * page's items and is cleared after each save.
     */
    ClassroomDrawing pages = new ClassroomDrawing();
    /**
     * Reused buffer for any earlier page; loadPage clears it before reading a file into it.
     */
    private ClassroomDrawing otherPageDrawing = new ClassroomDrawing();
    /**
     * File index the next refresh writes to; it starts at 0 and is set equal to pageCounter after
     * each refresh.
     */
    private int pageIndex;

    /**
     * Instances come only from create().
     */
    private CoursePlayer() {
    }

    /**
     * Clears the target, then fills it from the page's file; returns false if opening or parsing
     * throws, which can leave the target empty or partly filled, and the stream is closed either
     * way.
     */
    private boolean loadPage(int page, ClassroomDrawing classroomDrawing) {
        File file = TeachOnLineApplication.getPageFile(page);
        FileInputStream fileInputStream = null;
        boolean loaded = false;
        try {
            if (classroomDrawing != null) {
                classroomDrawing.clear();
            }
            fileInputStream = new FileInputStream(file);
            BoardSerializer.readBoard(fileInputStream, classroomDrawing);
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return loaded;
    }

    /**
     * Returns a new style with the same width and color, or a default style when paint is null, so
     * the caller never edits an object that existing items already hold.
     */
    private static PaintStyle copyPen(PaintStyle paint) {
        PaintStyle paintStyle = new PaintStyle();
        if (paint != null) {
            paintStyle.setStrokeWidth(paint.getStrokeWidth());
            paintStyle.setColor(paint.getColor());
        }
        return paintStyle;
    }

    public static CoursePlayer create() {
        return new CoursePlayer();
    }

    @Override // com.obronix.listener.BoardVisibilityListener
    public void onBoardVisible(boolean visible) {
        if (this.activity != null) {
            this.activity.setDrawingEnabled(visible);
        }
    }

    @Override // com.obronix.listener.PenListener
    public void onColor(int r, int g, int b) {
        // Alpha is fixed at 255, so recorded colors are always opaque; for example (255, 0, 0)
        // gives 0xFFFF0000.
        int argb = Color.argb(255, r, g, b);
        this.pen = copyPen(this.pen);
        this.pen.setColor(argb);
    }

    @Override // com.obronix.listener.PlaybackListener
    public void onPageSwitch(int page) {
        // Native numbers are one-based; for example page 3 becomes index 2, which is the in-memory
        // page only after exactly two refreshes.
        this.currentPage = page - 1;
        // The page at the counter has not been saved yet, so it must come from memory rather than
        // from a file.
        if (this.currentPage == this.pageCounter) {
            if (this.activity != null) {
                this.activity.showBoardItem(this.currentPage, this.pages);
                return;
            }
            return;
        }
        // Earlier pages come from the files onRefresh wrote, read into the spare drawing so the
        // in-memory page is left intact.
        loadPage(this.currentPage, this.otherPageDrawing);
        if (this.activity != null) {
            this.activity.showBoardItem(this.currentPage, this.otherPageDrawing);
        }
    }

    @Override // com.obronix.listener.ProgressListener
    public void onProgress(int width, int height) {
        // Stores the reported dimensions and then shows the in-memory drawing as page index 0.
        this.width = width;
        this.height = height;
        this.pages.setPageCount(this.height);
        this.pages.setCanvasHeight(this.width);
        if (this.activity != null) {
            this.activity.showBoardItem(0, this.pages);
        }
    }

    @Override // com.obronix.listener.RefreshListener
    public void onRefresh() {
        // pageIndex equals pageCounter here, so page n is written to the file that onPageSwitch
        // later reads for index n.
        File file = TeachOnLineApplication.getPageFile(this.pageIndex);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            BoardSerializer.writeBoard(fileOutputStream, this.pages);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // the next page starts even if saving the current one failed
        this.pageCounter++;
        // The next save and the displayed index both move to the new, empty page.
        this.pageIndex = this.pageCounter;
        this.currentPage = this.pageCounter;
        // Cleared only after the write, so the finished page now lives only in its file.
        this.pages.clear();
        if (this.activity != null) {
            this.activity.enableDrawing();
        }
    }

    @Override // com.obronix.listener.PenListener
    public void onWidth(int width) {
        this.pen = copyPen(this.pen);
        this.pen.setStrokeWidth(width);
    }

    /**
     * Puts this object into all six native callback slots; unregisterListeners sets the same six
     * back to null.
     */
    public void registerListeners() {
        JNICallbackService.setOnPlayCourseListener(this);
        JNICallbackService.setOnTeachByTeacherCtrlListener(this);
        JNICallbackService.setOnTeachByTeacherDataListener(this);
        JNICallbackService.setOnDrawImageListener(this);
        JNICallbackService.setOnBBStateListener(this);
        JNICallbackService.setOnNewPageListener(this);
    }

    @Override // com.obronix.listener.StrokeListener
    public void onTextData(String text, int x, int y, int width, int height, int textSize) {
        // Ensures a style exists; copyPen(null) yields a default style.
        if (this.pen == null) {
            this.pen = copyPen(this.pen);
        }
        // Each stroke or image captures the current pen object; later pen changes replace that
        // object instead of editing it, so existing items keep their style.
        this.pages.addImage(new ImageAnnotation(text, x, y, width, height, textSize, this.pen));
        // Each content change calls onBoardVisible(false), which disables drawing on the activity.
        onBoardVisible(false);
    }

    @Override // com.obronix.listener.StrokeListener
    public void onStrokes(Vector<CPoint> points) {
        if (this.pen == null) {
            this.pen = copyPen(this.pen);
        }
        this.pages.addStroke(new Stroke(this.pen, points));
        onBoardVisible(false);
    }

    @Override // com.obronix.listener.PenListener
    public void onErase() {
        // The next stroke or text after an erase gets a default style, not the one used before the
        // erase.
        this.pen = null;
        this.pages.clear();
        onBoardVisible(false);
    }

    @Override // com.obronix.listener.PenListener
    public void onUndo() {
        this.pages.undoLast();
        onBoardVisible(false);
    }

    @Override // com.obronix.listener.PlaybackListener
    public void onReset() {
        // Returns the view to the in-memory page, whatever page was shown before.
        this.currentPage = this.pageCounter;
        if (this.activity != null) {
            this.activity.showBoardItem(this.currentPage, this.pages);
        }
    }

    /**
     * The next page: as onPageSwitch, the live page is shown from memory and others from their file.
     */
    @Override // com.obronix.listener.PlaybackListener
    public void onPageScroll(int page) {
        onPageSwitch(page);
    }

    public void setActivity(PlayCourseActivity activity) {
        this.activity = activity;
    }

    @Override // com.obronix.listener.PointerListener
    public void onRemoveImage(int textId) {
        this.pages.removeText(textId);
        onBoardVisible(false);
    }

    @Override // com.obronix.listener.ProgressListener
    public void onPlayComplete() {
        // finishPlayback runs whether or not the replay button is shown.
        if (this.playing && this.activity != null) {
            this.activity.showReplayButton();
        }
        TeachOnLineApplication.finishPlayback();
    }

    public void stopCourse() {
        JNI.stopCourseFile();
        // A later onPlayComplete will then skip the replay button.
        this.playing = false;
    }

    @Override // com.obronix.listener.PointerListener
    public void onMoveImage(int id, int x, int y, int width, int height) {
        // Ids with no matching element leave the drawing unchanged.
        ImageElement element = this.pages.findText(id);
        if (element != null) {
            element.setBounds(x, y, width, height);
        }
        onBoardVisible(true);
    }

    @Override // com.obronix.listener.PointerListener
    public void onAddImage(int id, int x, int y, int width, int height, String path) {
        // The element is added only in the callback after the fetch succeeds, so a move for this
        // id that comes before then finds nothing and changes nothing.
        ImageCache.fetchBitmap(path, new StrokeAddCallback(this, id, x, y, width, height, path));
    }

    /**
     * Sets back to null the same six slots that registerListeners filled.
     */
    public void unregisterListeners() {
        JNICallbackService.setOnPlayCourseListener(null);
        JNICallbackService.setOnTeachByTeacherCtrlListener(null);
        JNICallbackService.setOnTeachByTeacherDataListener(null);
        JNICallbackService.setOnDrawImageListener(null);
        JNICallbackService.setOnBBStateListener(null);
        JNICallbackService.setOnNewPageListener(null);
    }
}
