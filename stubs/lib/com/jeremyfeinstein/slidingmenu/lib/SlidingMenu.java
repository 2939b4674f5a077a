/*
 * Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (jfeinstein10's SlidingMenu library,
 * with the canvas-transformer and background additions of the fork the app used; not served by any
 * registry). A small working replacement: the behind view (the menu) lies under the content above
 * it; showMenu moves the content aside by the menu's width (the screen width less the behind
 * offset) and shows the menu, showContent moves it back, toggle does whichever is due, and a tap
 * on the moved-aside content closes the menu. It moves at once, without dragging or animation, so
 * the touch, fade and scroll-scale settings are kept but have nothing to act on. Only the members
 * the code calls, and the getters a test reads.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The menu is always laid out on the left whatever the mode; the library puts it on the right for
 * RIGHT.
 */
public class SlidingMenu extends ViewGroup {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean menuShowing;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private boolean fadeEnabled = true;
    private float fadeDegree;
    private float behindScrollScale;
    private int behindOffset;
    private CanvasTransformer behindTransformer;
    private CanvasTransformer aboveTransformer;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind);
        addView(above);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    public void showContent() {
        menuShowing = false;
        behind.setVisibility(INVISIBLE);
        requestLayout();
        invalidate();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setBackgroundImage(int resId) {
        setBackgroundResource(resId);
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        behindTransformer = transformer;
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
        aboveTransformer = transformer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int menuWidth = Math.max(0, width - behindOffset);
        int shift = menuShowing ? menuWidth : 0;
        behind.layout(0, 0, menuWidth, b - t);
        above.layout(shift, 0, shift + width, b - t);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CanvasTransformer transformer = child == behind ? behindTransformer : aboveTransformer;
        if (transformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        // The library passes a fraction that changes while the menu slides; this stub passes only
        // 0 or 1.
        transformer.transformCanvas(canvas, menuShowing ? 1 : 0);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return menuShowing && event.getX() >= above.getLeft();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!menuShowing || event.getX() < above.getLeft()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }
}
