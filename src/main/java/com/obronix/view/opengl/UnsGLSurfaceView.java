package com.obronix.view.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obronix.listener.DataListener;

/**
 * Shows the teacher's shared screen. Each frame arrives through onData already decoded by the
 * native H.264 decoder as YUV 4:2:0 planar (the Y plane, then U, then V); the last frame is kept
 * and drawn centred in the view at the largest size that keeps its aspect ratio.
 */
public class UnsGLSurfaceView extends View implements DataListener {

    private Bitmap frame;
    private int[] pixels;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF frameRect = new RectF();

    public UnsGLSurfaceView(Context context) {
        super(context);
    }

    public UnsGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onData(byte[] data, int width, int height) {
        // Chroma planes are half size, rounded up: a 5x3 frame has 3x2 chroma, 6 bytes per plane,
        // so 15 + 6 + 6 = 27 bytes in all.
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        int frameSize = width * height;
        // A frame shorter than its three planes is skipped.
        if (data == null || width <= 0 || height <= 0 || data.length < frameSize + 2 * chromaSize) {
            return;
        }
        // The bitmap and pixel buffer are reused while the frame size holds, and replaced only
        // when it changes.
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[frameSize];
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each U and V sample covers a 2x2 block of luma pixels.
                int chroma = (y / 2) * chromaWidth + x / 2;
                // ITU-R BT.601 video range to RGB, in fixed point (x1024).
                int luma = Math.max((data[y * width + x] & 0xFF) - 16, 0) * 1192;
                int u = (data[frameSize + chroma] & 0xFF) - 128;
                int v = (data[frameSize + chromaSize + chroma] & 0xFF) - 128;
                // The shift by 10 undoes the x1024 scale; clamp keeps each channel within 0..255.
                int r = clamp((luma + 1634 * v) >> 10);
                int g = clamp((luma - 833 * v - 400 * u) >> 10);
                int b = clamp((luma + 2066 * u) >> 10);
                pixels[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        frame.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the first complete frame has arrived.
        if (frame == null) {
            return;
        }
        // Fit scale: a 1280x720 frame in a 640x640 view gets scale 0.5, so it is drawn 640x360
        // with top 140.
        float scale = Math.min((float) getWidth() / frame.getWidth(),
                (float) getHeight() / frame.getHeight());
        float left = (getWidth() - frame.getWidth() * scale) / 2;
        float top = (getHeight() - frame.getHeight() * scale) / 2;
        frameRect.set(left, top, left + frame.getWidth() * scale, top + frame.getHeight() * scale);
        // A null source rectangle draws the whole bitmap, scaled into frameRect.
        canvas.drawBitmap(frame, null, frameRect, paint);
    }
}
