/*
 * Drives AnswerActivity through its board under Robolectric with native graphics, so the
 * BlackBoardView's drawing can be read back as pixels. Each test opens the screen through open,
 * which passes ISSELF, the board size and a name in the intent and then gives the board its
 * surface. Touches and clicks go through the real views, and each step idles the main looper so
 * that posted work runs before the assertions. What the screen sends to the classroom server is
 * read from ShadowJNI.sent, which the setup empties. Orders and other students' lines come in
 * through AppHost.order and studentLine.
 */
package com.obronix.board;

import static com.obronix.AppHost.idle;
import static com.obronix.AppHost.order;
import static com.obronix.AppHost.shot;
import static com.obronix.AppHost.studentLine;
import static com.obronix.AppHost.surface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronix.AppHost;
import com.obronix.host.ShadowJNI;
import com.obronix.ui.AnswerActivity;
import com.obronix.view.BlackBoardView;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Issue 9: answering on the blackboard (AnswerActivity), one's own answer and another's; the
 * teacher and the other students are played through JNICallBack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerBoardJobsTest {

    @Before
    public void startStandIns() {
        // AppHost.start resets the static state that earlier tests share and starts the service
        // the application would start.
        AppHost.start();
        // Emptying the list makes index 0 in each test the first thing that test's screen sends.
        ShadowJNI.sent.clear();
    }

    /**
     * Covers one's own answer on a board 200 wide and 5000 high: the layout, a stroke drawn and
     * sent as its points, ending the answer stopping the buttons' return and rescaling the board,
     * and leaving only after a confirm.
     */
    @Test
    public void ownAnswerDrawsSendsEndsAndLeaves() {
        AnswerActivity activity = open(true, 200, 5000);
        BlackBoardView board = activity.findViewById(R.id.drawView_answer);
        View up = activity.findViewById(R.id.move_up);
        // narrower than the screen: centred, no left/right buttons; taller: up/down stay
        assertEquals(200, board.getWidth());
        // Equal, positive left and right margins on the board's layout are how the 200-wide view
        // shows as centred.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.drawview_layout).getLayoutParams();
        assertEquals(margins.leftMargin, margins.rightMargin);
        assertTrue(margins.leftMargin > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.move_left).getVisibility());
        assertEquals(View.VISIBLE, up.getVisibility());

        // A touch down hides the move buttons at once, up standing for all four.
        touch(board, MotionEvent.ACTION_DOWN, 20, 30);
        assertEquals(View.GONE, up.getVisibility());
        touch(board, MotionEvent.ACTION_MOVE, 100, 30);
        touch(board, MotionEvent.ACTION_UP, 180, 30);
        // the buttons come back half a second after the lift, without blocking the main thread
        assertEquals(View.GONE, up.getVisibility());
        // idleFor advances the looper's clock, so at 499 ms the buttons are still hidden and the
        // next 1 ms reaches the 500 ms mark where they come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(View.GONE, up.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, up.getVisibility());
        // The down, move and up points go out as one sendLine, in the order they were touched.
        assertEquals("sendLine 20,30 100,30 180,30", ShadowJNI.sent.get(0));
        // x 60 lies between the first two points at y 30, so ink there shows the stroke was drawn
        // and not only sent.
        assertTrue(inked(board, 60, 30));

        // 回答结束 straight after a lift: the pending return of the buttons is dropped
        line(board, 20, 60, 180, 60);
        // The click comes right after the line's lift, so the 600 ms of idling below passes the
        // moment the buttons would have come back, and they stay hidden.
        activity.findViewById(R.id.answer_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount()); // the server's order 21 for the answer sent
        // After the answer has ended a stroke is no longer sent: the two entries are the first
        // stroke and the line drawn before answer_end.
        touch(board, MotionEvent.ACTION_DOWN, 20, 200);
        touch(board, MotionEvent.ACTION_UP, 180, 200);
        assertEquals(2, ShadowJNI.sent.size());
        // scaled to fit: the 5000-high board now fits the view, so the line at y 30 is near the top
        float scale = board.getHeight() / 5000f;
        // View y 30 held the first stroke before the rescale; now that the stroke has moved up,
        // the pixel is white.
        assertFalse(inked(board, 60, 30));
        // The board's 200 width scales to 200*scale and is centred, so board x 100 lands at (200 -
        // 200*scale)/2 + 100*scale; with scale 0.1 that is 90 + 10 = 100, and y 30 becomes 3.
        assertTrue(inked(board, (int) ((200 - 200 * scale) / 2 + 100 * scale), (int) (30 * scale)));

        // go_back shows a dialog first; only its positive button finishes the screen, and idle
        // runs whatever that click posted before isFinishing is read.
        activity.findViewById(R.id.go_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Watching another student (ISSELF false) on a 640x480 board: the title names the student, the
     * move buttons stay hidden, and relayed lines are drawn until order 19 or order 20 wipes them.
     */
    @Test
    public void watchingAnotherStudentsAnswer() {
        AnswerActivity activity = open(false, 640, 480);
        BlackBoardView board = activity.findViewById(R.id.drawView_answer);
        assertEquals("小明正在回答问题", ((TextView) activity.findViewById(R.id.stu_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.others_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.move_up).getVisibility());

        // scaled to the view's width: board x 320 is the middle of the view
        float scale = board.getWidth() / 640f;
        // The scaled board is centred vertically and top is the blank band above it; for a
        // 1000x1000 view scale is 1000/640 = 1.5625 and top = (1000 - 750) / 2 = 125.
        int top = (int) ((board.getHeight() - 480 * scale) / 2);
        studentLine(100, 240, 540, 240);
        // Board point (320, 240) is the midpoint of the line from x 100 to x 540 at y 240.
        assertTrue(inked(board, board.getWidth() / 2, top + (int) (240 * scale)));
        order(19, "{}");
        assertFalse(inked(board, board.getWidth() / 2, top + (int) (240 * scale)));
        // This vertical line also crosses board point (320, 240), so the check after order 20
        // shows that order 20 wipes the board as well.
        studentLine(320, 100, 320, 400);
        order(20, "{}");
        assertFalse(inked(board, board.getWidth() / 2, top + (int) (240 * scale)));
    }

    @Test
    public void answerEndAndTeacherEndingTheQuestion() {
        AnswerActivity activity = open(false, 640, 480);
        // Order 21 only shows a toast and leaves the screen open; order 9 with ask_start 0 is what
        // closes it.
        order(21, "{}");
        assertEquals("当前问题回答结束，等待老师结束问题！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        order(9, "{\"ask_start\":0}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moveButtonsShiftAtMostFiftyAndStopAtTheEdges() {
        // On a 1000x1000 board, larger than the view, each move click shifts the offset by at most
        // 50, held between 0 and the board size minus the view size.
        AnswerActivity activity = open(true, 1000, 1000);
        BlackBoardView board = activity.findViewById(R.id.drawView_answer);
        int maxX = 1000 - board.getWidth();
        int maxY = 1000 - board.getHeight();
        // Thirty clicks of up to 50 each add up to 1500, more than any maxX, so the loop ends
        // pinned at the right edge.
        for (int i = 0; i < 30; i++) {
            float before = board.getDx();
            activity.findViewById(R.id.move_right).performClick();
            assertTrue(board.getDx() - before <= 50);
        }
        assertEquals(maxX, board.getDx(), 0);
        activity.findViewById(R.id.move_down).performClick();
        // One click down moves 50 unless the room left below is smaller.
        assertEquals(Math.min(50, maxY), board.getDy(), 0);
        for (int i = 0; i < 30; i++) {
            activity.findViewById(R.id.move_left).performClick();
            activity.findViewById(R.id.move_up).performClick();
        }
        assertEquals(0, board.getDx(), 0);
        assertEquals(0, board.getDy(), 0);
        // a stroke drawn while scrolled lands at board points (screen + scroll)
        activity.findViewById(R.id.move_right).performClick();
        touch(board, MotionEvent.ACTION_DOWN, 10, 10);
        touch(board, MotionEvent.ACTION_UP, 20, 10);
        // Screen x 10 and 20 plus the 50 offset give board x 60 and 70; y stays 10 because dy is
        // back to 0.
        assertEquals("sendLine 60,10 70,10", ShadowJNI.sent.get(0));
    }

    /**
     * clean takes back the last stroke and cls_screen wipes the board; both also go to the server,
     * in the order the final list checks.
     */
    @Test
    public void undoTakesBackTheLastStrokeAndClearEmptiesTheBoard() {
        AnswerActivity activity = open(true, 200, 200);
        BlackBoardView board = activity.findViewById(R.id.drawView_answer);
        // Even with nothing to take back, the click still sends undoLine, which is why the list
        // checked at the end starts with one.
        activity.findViewById(R.id.clean).performClick(); // nothing to take back yet
        line(board, 10, 20, 190, 20);
        line(board, 10, 120, 190, 120);
        activity.findViewById(R.id.clean).performClick();
        idle();
        // Only the last stroke, at y 120, was taken back; the one at y 20 keeps its ink.
        assertTrue(inked(board, 100, 20));
        assertFalse(inked(board, 100, 120));
        line(board, 10, 150, 190, 150);
        activity.findViewById(R.id.cls_screen).performClick();
        idle();
        assertFalse(inked(board, 100, 20));
        assertFalse(inked(board, 100, 150));
        assertEquals("[undoLine, sendLine 10,20 190,20, sendLine 10,120 190,120, undoLine, sendLine 10,150 190,150, clsScreen]",
                ShadowJNI.sent.toString());
    }

    /**
     * Sets up AnswerActivity with the extras it reads: ISSELF for one's own answer, w and h for
     * the board size, and the answering student's name; surface then gives the board its surface
     * so it can lay out and paint blank.
     */
    private static AnswerActivity open(boolean self, int width, int height) {
        Intent intent = new Intent().putExtra("ISSELF", self).putExtra("w", width).putExtra("h", height)
                .putExtra("name", "小明");
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        surface(activity.findViewById(R.id.drawView_answer));
        return activity;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the trailing 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Idling after each event lets the view's posted work run before the next event or
        // assertion.
        idle();
    }

    private static void line(View view, int x1, int y1, int x2, int y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Whether the board view paints ink (not the white board) within a pixel of (x, y). */
    private static boolean inked(View view, int x, int y) {
        Bitmap bitmap = shot(view);
        for (int i = x - 1; i <= x + 1; i++) {
            for (int j = y - 1; j <= y + 1; j++) {
                // A red component under 128 counts as ink, since the white board has 255; the 3x3
                // block around the point lets a line off by one pixel still count, and the point
                // has to be at least one pixel inside the view.
                if (Color.red(bitmap.getPixel(i, j)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }
}
