/*
 * SurfaceView that draws a ClassroomDrawing in layers. A white off-screen cache bitmap holds the
 * image elements, filled by BlackBoardDrawRunnable, and text annotations and stroke polylines are
 * drawn straight onto the locked surface canvas above it. Every layer maps board coordinates to
 * the screen the same way, value * scale + offset - scroll. In SCALE mode scale and offset come
 * from BoardSerializer.computeFitTransform; in SRC mode they are 1 and 0. The board reference is
 * read and written under the view's monitor, and scrolling reposts the draw task on the UI thread.
 */
package com.obronix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obronix.file.BoardSerializer;
import com.obronix.listener.DrawListener;
import com.obronix.listener.PauseListener;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.ImageAnnotation;
import com.obronix.listitem.Stroke;
import com.obronix.listitem.ViewTransform;
import com.obronix.ndk.CPoint;

import java.util.List;
import java.util.Vector;

/**
 * Surface view that renders a blackboard's images, texts and strokes.
 *
 */
public class BlackBoardView extends SurfaceView implements
		SurfaceHolder.Callback {
	private ClassroomDrawing blackBoard;
	private Bitmap cacheBitmap;
	/**
	 * Draws into cacheBitmap and is package-visible so BlackBoardDrawRunnable can paint images
	 * into it; it stays null until surfaceChanged first runs.
	 */
	Canvas cacheCanvas;

	private int viewWidth;
	private int viewHeight;
	private boolean enabled = true;
	private RectF cacheRect;
	private DrawListener drawListener;
	private PauseListener touchListener;
	/**
	 * Shared transform: updateTransform recomputes scale and the offsets, while dx and dy only
	 * accumulate through scrollX and scrollY.
	 */
	float offsetX, offsetY, scale, dx, dy;
	/**
	 * When true, the draw task rebuilds the cache even if the image count is unchanged.
	 */
	boolean needsRedraw;
	Paint bitmapPaint = new Paint();
	private Paint textPaint = new Paint();
	/**
	 * Number of images in the cache after the last rebuild; a different count forces the next
	 * rebuild.
	 */
	int drawnItemCount = 0;

	SurfaceHolder holder;

	public BlackBoardView(Context context) {
		this(context, null, -1);
	}

	public BlackBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Registers for surface callbacks and requests a transparent pixel format; the cache bitmap
	 * and view size exist only after surfaceChanged.
	 */
	public BlackBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * Draws the stroke as line segments between consecutive points, transforming each end like the
	 * images; a one-point stroke draws nothing because the loop starts at index 1.
	 */
	private void drawStrokes(Canvas canvas, Stroke segment) {
		if (canvas == null || segment == null) {
			return;
		}
		Vector<CPoint> strokePoints = segment.getPoints();
		if (strokePoints.size() < 1) {
			return;
		}
		Paint paint = segment.applyStyle(textPaint);
		CPoint start = strokePoints.get(0);
		for (int i = 1; i < strokePoints.size(); i++) {
			CPoint next = strokePoints.get(i);

			float sx = start.x * this.scale + this.offsetX - this.dx;
			float sy = start.y * this.scale + this.offsetY - this.dy;
			float ex = next.x * this.scale + this.offsetX - this.dx;
			float ey = next.y * this.scale + this.offsetY - this.dy;
			canvas.drawLine(sx, sy, ex, ey, paint);
			start = next;
		}
	}

	private void drawTexts(Canvas canvas, java.util.List<ImageAnnotation> texts) {
		for (int i = 0; i < texts.size(); i++) {
			ImageAnnotation item = texts.get(i);
			Paint textPaint = item.getPaint(this.textPaint);
			textPaint.setTypeface(Typeface.create("宋体", Typeface.BOLD));
			// Font size follows the board scale; for example textSize 20 at scale 1.5 draws at 30
			// px.
			textPaint.setTextSize(item.textSize * this.scale);

			FontMetrics fontMetrics = textPaint.getFontMetrics();
			// fontMetrics.top is negative, so subtracting it moves the baseline down and item.y
			// marks the top of the text instead of its baseline.
			float drawY = item.y * this.scale + this.offsetY - this.dy
					- fontMetrics.top;
			float drawX = item.x * this.scale + this.offsetX - this.dx;

			if ((item.text != null))
				canvas.drawText(item.text, drawX, drawY, textPaint);
		}
	}

	// 同步
	synchronized final ClassroomDrawing getBlackBoard() {
		return blackBoard;
	}

	/**
	 * Offsets add up: two calls of scrollX(10) shift the content 20 px to the left, and each call
	 * forces a cache rebuild.
	 */
	public void scrollX(float dx) {
		this.dx += dx;
		this.requestRedraw(true);
	}

	public synchronized void setBlackBoard(ClassroomDrawing blackBoard) {
		this.blackBoard = blackBoard;
	}

	/**
	 * post queues a separate pass for each call; a pass reads needsRedraw when it runs, so the
	 * last flag set applies.
	 */
	public void requestRedraw(boolean redraw) {
		this.needsRedraw = redraw;
		this.post(drawTask);
	}

	public void scrollY(float dy) {
		this.dy += dy;
		this.requestRedraw(true);
	}

	/**
	 * Resets to identity first, so SRC mode drops an earlier fit; the fit is computed in both
	 * modes but used only in SCALE.
	 */
	public void updateTransform(ClassroomDrawing blackBoard) {
		ViewTransform transform = BoardSerializer.computeFitTransform(
				blackBoard.getCanvasHeight(), blackBoard.getPageCount(),
				this.viewWidth, this.viewHeight);
		this.scale = 1.0f;
		this.offsetX = 0;
		this.offsetY = 0;
		if (this.scaleMode == ScaleMode.SCALE) {
			this.scale = transform.scale;
			this.offsetX = transform.offsetX;
			this.offsetY = transform.offsetY;
		}
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs from the draw task with the locked surface canvas: the cache comes first, then
		// texts and strokes, so those cover the images.
		ClassroomDrawing blackBoard = this.getBlackBoard();
		if (blackBoard == null)
			return;
		if ((cacheBitmap != null) && (!cacheBitmap.isRecycled())) {
			if ((cacheRect != null) && (bitmapPaint != null))
				canvas.drawBitmap(cacheBitmap, null, cacheRect, bitmapPaint);
		}

		this.updateTransform(blackBoard);

		if (blackBoard.getImages() != null) {
			List<ImageAnnotation> texts = blackBoard.getImages();
			drawTexts(canvas, texts);
		}

		for (Stroke segment : blackBoard.getStrokes()) {
			drawStrokes(canvas, segment);
		}

	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without a DrawListener declines the gesture, so no later events of it
		// arrive here.
		if (this.drawListener == null)
			return false;
		// Only the scroll offsets are added, so listeners get scrolled-view positions with scale
		// and offset not undone.
		int x = (int) (event.getX() + this.dx);
		int y = (int) (event.getY() + this.dy);
		System.out.println("-------------x" + x + "----y" + y);
		System.out.println("-------------dx" + dx + "----dy" + dy);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.drawListener.onDrawPoint(x, y);
			if (this.touchListener != null)
				this.touchListener.onTouchDown();
			break;

		case MotionEvent.ACTION_UP:
			this.drawListener.onDrawEnd(x, y);
			if (this.touchListener != null)
				this.touchListener.onTouchUp();
			break;

		case MotionEvent.ACTION_MOVE:
			this.drawListener.onDrawLine(x, y);
		}
		// Any other action, ACTION_CANCEL included, is consumed without telling the listener.
		return true;
	}

	public void setOnDrawViewTouchListener(PauseListener listener) {
		this.touchListener = listener;
	}

	public void setOnViewDrawListener(DrawListener listener) {
		this.drawListener = listener;
	}

	private ScaleMode scaleMode = ScaleMode.SCALE;

	public void setScaleMode(ScaleMode mode) {
		this.scaleMode = mode;
	}

	private Runnable drawTask = new BlackBoardDrawRunnable(this);

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Rebuilds the cache at the new surface size. The old bitmap is recycled and replaced by a
		// white ARGB_8888 one, the blank cache is shown at once, and then the draw task runs
		// synchronously on this thread.
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
		}
		System.out.println("---wdith" + width + "---height" + height);
		cacheBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		cacheCanvas.drawColor(Color.WHITE);
		int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
		cacheCanvas.save(saveFlags);
		cacheCanvas.restore();
		cacheRect = new RectF(0, 0, width, height);

		// computeFitTransform reads these, so the fit follows the current surface size.
		this.viewWidth = width;
		this.viewHeight = height;

		Canvas canvas = holder.lockCanvas();
		canvas.drawBitmap(cacheBitmap, null, cacheRect, bitmapPaint);
		holder.unlockCanvasAndPost(canvas);

		drawTask.run();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
