/*
 * Horizontal scroll strip that shows or hides left and right arrow ImageViews, depending on
 * whether its content reaches past the screen on either side. setup must run before any scroll,
 * because both arrow methods dereference activity. Each scroll change first runs updateArrows and
 * then a second check based on the scroll offset l. When all the views are set, that second
 * check's result is the one left in place.
 */
package com.obronix.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * @ClassName ColumnHorizontalScrollView
 * @Description 分类选择的HorizontalScrollView 自定义的左右箭头
 *
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);

    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private View contentView; // 内容布局

    private ImageView leftArrow; // 往左的箭头

    private ImageView rightArrow; // 往右的箭头

    private View leftView, rightView;// 伪左右布局,用来计算重绘

    private int screenWidth = 0;// 屏幕宽度

    public void updateArrows() {
        if (activity.isFinishing() || contentView == null)
            return;

        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth reports the width the view
        // wants, not its laid-out width.
        measure(0, 0);

        // getLeft and getRight below are positions in the parent, not the scroll offset.
        if (screenWidth >= getMeasuredWidth()) {
            // A screen at least as wide as the strip leaves nothing to scroll, so both arrows
            // hide.
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else if (getLeft() == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (getRight() == getMeasuredWidth() - screenWidth) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the views the arrow logic uses; screenWidth is in pixels and is compared directly
     * with view widths.
     */
    public void setup(Activity activity, int screenWidth, View contentView, ImageView leftArrow, ImageView rightArrow,
                          View leftView, View rightView) {

        this.activity = activity;
        this.screenWidth = screenWidth;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.leftView = leftView;
        this.rightView = rightView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateArrows();

        // If any view is missing, the visibility set by updateArrows stays.
        if (activity.isFinishing() || contentView == null || leftArrow == null || rightArrow == null || leftView == null
                || rightView == null) {
            return;
        }

        // Content no wider than the screen cannot scroll; l == 0 in the next branch means the
        // strip is scrolled fully left.
        if (contentView.getWidth() <= screenWidth) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else if (l == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if ((contentView.getWidth() - l + leftView.getWidth() + rightView.getLeft()) == screenWidth) {
            // The right end counts as reached only on exact equality; for example content 1500, l
            // 700, leftView 40 and rightView left 240 sum to 1080 on a 1080 px screen.
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
