/*
 * Banner pager that sizes itself to the full display width at a 720:450 aspect ratio and turns its
 * pages by itself. Touch events keep the package-visible touching flag up to date.
 * AutoScrollRunnable reads that flag on each 2000 ms tick, skips the advance while a finger is
 * down, and then reposts itself on this pager.
 */
package com.obronix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 广告轮播view
 *
 */
public class AdViewPager extends ViewPager {

    /**
     * Display width in pixels, read once in the constructor; nothing here updates it later.
     */
    private int screenWidth;

    public AdViewPager(Context context) {
        super(context);
        initScreenWidth(context);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }

    private void initScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer math multiplies before it divides, so a 1080-pixel width gives 1080 * 450 / 720
        // = 675 pixels of height; the parent's measure specs are ignored.
        int height = screenWidth * 450 / 720;    //720 * 450 根据图片的比例缩放
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * 自动轮播逻辑
     */
    Runnable autoScrollTask = new AutoScrollRunnable(this);

    boolean touching = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MOVE and other actions leave touching as it is, and every event still goes to the
        // ViewPager so swiping keeps working.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The first auto-scroll tick comes 2000 ms after the adapter is set. The task then reposts
        // itself; a pending tick from an earlier adapter is dropped so only one loop runs.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, 2000);
    }

}
