/*
 * Renders the board once. When needsRedraw is set, or the image count differs from the last pass,
 * it clears the off-screen cache canvas to white and redraws every image element through the
 * view's transform. It then locks the surface, lets BlackBoardView.onDraw paint the cache, texts
 * and strokes, and posts the result. Exceptions are printed, and the finally block still unlocks
 * any canvas it locked.
 */
package com.obronix.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.ImageElement;
import com.obronix.net.ImageCache;

import java.util.List;

class BlackBoardDrawRunnable implements Runnable {
	final BlackBoardView board;

	BlackBoardDrawRunnable(BlackBoardView board) {
		this.board = board;
	}

	@Override
	@SuppressLint("WrongCall")
	public void run() {

		Canvas canvas = null;
		try {
			ClassroomDrawing blackBoard = board.getBlackBoard();
			if (blackBoard == null) {
				return;
			}
			List<ImageElement> images = blackBoard.getTexts();
			int count = 0;
			if (board.needsRedraw
					|| (images != null && board.drawnItemCount != images.size())) {
				board.cacheCanvas.drawColor(Color.WHITE);
				if (images != null) {
					board.updateTransform(blackBoard);

					
					RectF rect = new RectF();
					for (count = 0; count < images.size(); count++) {
						ImageElement item = images.get(count);

						Bitmap bitmap = ImageCache.decodeCached(item.path);
						// Board units map to screen as value * scale + offset - scroll; for
						// example x 100, scale 0.5, offsetX 20 and dx 30 give a left edge of 40.
						rect.left = item.x * board.scale + board.offsetX
								- board.dx;
						rect.top = item.y * board.scale + board.offsetY
								- board.dy;
						rect.right = rect.left + item.width * board.scale;
						rect.bottom = rect.top + item.height * board.scale;

						if (bitmap != null) {
							board.cacheCanvas.drawBitmap(bitmap, null, rect,
									board.bitmapPaint);
							bitmap.recycle();
						}
					}
				}
				int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
				board.cacheCanvas.save(saveFlags);
				board.cacheCanvas.restore();
				// After the loop count equals images.size(), or 0 when images is null, so the next
				// pass skips the rebuild unless the size changes or needsRedraw is set.
				board.drawnItemCount = count;
			}
			// lockCanvas returns null while no surface is available; then nothing is drawn and the
			// finally block unlocks nothing.
			canvas = board.holder.lockCanvas();
			if (canvas != null)
				board.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null)
				board.holder.unlockCanvasAndPost(canvas);

		}

	}
}
