package com.obronix.board;

import android.graphics.Color;

import com.obronix.listener.BoardVisibilityListener;
import com.obronix.listener.CourseStateListener;
import com.obronix.listener.PointsListener;
import com.obronix.listener.SelectionListener;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.PaintStyle;
import com.obronix.listitem.Stroke;
import com.obronix.ndk.CPoint;

import java.util.Vector;

/**
 * The board of a student's answer. As JNICallbackService's student control and data listener it
 * draws the student's lines, with the pen, undo and clear that come with them, and asks the
 * screen to redraw after each change.
 */
public class BlackBoardController implements SelectionListener, PointsListener {

	/**
	 * The board's width is kept as its canvas height and its height as its page count, as the
	 * room's and the course's boards keep them.
	 */
	final ClassroomDrawing board = new ClassroomDrawing();
	PaintStyle pen = new PaintStyle();
	private BoardVisibilityListener visibilityListener;
	private CourseStateListener listener;

	public BlackBoardController(int width, int height) {
		board.setCanvasHeight(width);
		board.setPageCount(height);
	}

	public ClassroomDrawing getBoard() {
		return board;
	}

	/**
	 * The screen the board answers for.
	 */
	public void setListener(CourseStateListener listener) {
		this.listener = listener;
	}

	public void setVisibilityListener(BoardVisibilityListener listener) {
		this.visibilityListener = listener;
	}

	/**
	 * With no visibility listener the board still changes, but nothing is asked to redraw.
	 */
	void redraw() {
		if (visibilityListener != null) {
			visibilityListener.onBoardVisible(true);
		}
	}

	/**
	 * Copies the pen, so strokes already drawn keep theirs.
	 */
	private static PaintStyle copyPen(PaintStyle pen) {
		PaintStyle clone = new PaintStyle();
		clone.setStrokeWidth(pen.getStrokeWidth());
		clone.setColor(pen.getColor());
		return clone;
	}

	@Override
	public void onPoints(Vector<CPoint> points) {
		// The stroke holds the pen object itself; onWidth and onColor replace pen rather than
		// change it, so this stroke keeps its look.
		board.addStroke(new Stroke(pen, points));
		redraw();
	}

	@Override
	public void onUndo() {
		board.undoLast();
		redraw();
	}

	@Override
	public void onClear() {
		board.clear();
		redraw();
	}

	@Override
	public void onWidth(int width) {
		// Copy before changing: strokes already drawn hold the old pen object.
		pen = copyPen(pen);
		pen.setStrokeWidth(width);
	}

	@Override
	public void onColor(int red, int green, int blue) {
		pen = copyPen(pen);
		// Alpha is fixed at 0xFF, so pens are always opaque; each channel is expected in 0 to 255.
		pen.setColor(Color.argb(0xFF, red, green, blue));
	}
}
