package com.obronix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView for a button whose art is a placeholder: it writes its content description over its
 * image, stretched to fit the word. The word is drawn with the view, so it shows and hides with it,
 * and a view without an image takes no room.
 */
public class LabeledImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the image over the whole view, including any width that onMeasure adds
        // for the word.
        setScaleType(ScaleType.FIT_XY);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // A black shadow keeps the white word readable on a light image.
        paint.setShadowLayer(2, 0, 0, Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence word = getContentDescription();
        if (getDrawable() != null && word != null) {
            // The word's width plus one text size of padding: at 13sp and density 2 the size is 26
            // px, so a 60 px word asks for 86 px.
            int width = (int) (paint.measureText(word.toString()) + paint.getTextSize());
            // This only ever widens: the result is never below the image's own measure, and
            // resolveSize keeps the word's width within the parent's limit.
            setMeasuredDimension(Math.max(getMeasuredWidth(), resolveSize(width, widthMeasureSpec)),
                    getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (getDrawable() != null && word != null) {
            // The ascent is negative, so this baseline centres the glyphs vertically rather than
            // their top edge.
            canvas.drawText(word.toString(), getWidth() / 2f,
                    (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
