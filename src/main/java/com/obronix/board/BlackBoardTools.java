package com.obronix.board;

import com.obronix.listener.DrawListener;
import com.obronix.listitem.Stroke;
import com.obronix.ndk.CPoint;
import com.obronix.ndk.JNI;

import java.util.Vector;

/**
 * The board of one's own answer: what the finger draws on the board view becomes a stroke, sent
 * to the classroom when the finger lifts; clean takes back the last stroke and clearScreen empties
 * the board, on both sides.
 */
public class BlackBoardTools extends BlackBoardController implements DrawListener {

	/**
	 * The points of the stroke under the finger; the stroke on the board holds the same vector.
	 */
	private Vector<CPoint> points;

	public BlackBoardTools(int width, int height) {
		super(width, height);
	}

	@Override
	public void onDrawPoint(int x, int y) {
		points = new Vector<CPoint>();
		points.add(new CPoint(x, y));
		// The stroke goes on the board at touch-down holding the same vector, so points added
		// later show as the finger moves.
		board.addStroke(new Stroke(pen, points));
		redraw();
	}

	@Override
	public void onDrawLine(int x, int y) {
		// Valid only between onDrawPoint and onDrawEnd; points is null otherwise.
		points.add(new CPoint(x, y));
		redraw();
	}

	@Override
	public void onDrawEnd(int x, int y) {
		points.add(new CPoint(x, y));
		// The classroom gets the stroke once, whole, at finger-up.
		JNI.sendLine(points);
		points = null;
		redraw();
	}

	public void clean() {
		board.undoLast();
		JNI.undoLine();
	}

	public void clearScreen() {
		board.clear();
		JNI.clsScreen();
	}
}
