/*
 * Plays a recorded course in PlayCourseActivity against the web API server started by AppHost and
 * the replay in ShadowJNI, and reads the board back as pixels. build puts a CourseItem with the
 * course's URL into the intent. open also sets the screen up and gives the board its surface.
 * pixel maps a point of the 1024x768 course board into the fitted view. Orders reach the player
 * through AppHost.order, as the native layer would pass them on, and each replay runs on a thread
 * named course replay that stopReplay ends and joins after every test.
 */
package com.obronix.board;

import static com.obronix.AppHost.next;
import static com.obronix.AppHost.order;
import static com.obronix.AppHost.rotate;
import static com.obronix.AppHost.shot;
import static com.obronix.AppHost.surface;
import static com.obronix.AppHost.teacherLine;
import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.AppHost;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.CourseItem;
import com.obronix.listitem.VoiceLoader;
import com.obronix.net.ClassroomApi;
import com.obronix.ndk.JNI;
import com.obronix.ui.PlayCourseActivity;
import com.oitor.phone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 10: playing a recorded course (PlayCourseActivity with CoursePlayer). The seed's board
 * course (course1.dat) replays through the native stand-in: pen width 3 in blue, a line on page
 * one, a new page, a line from (200,200) to (700,500) on page two, on a 1024x768 board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoursePlaybackJobsTest {

    /**
     * The web API's base URL, read from ClassroomApi.SERVER_URL before each test; every course and
     * image URL here is built on it.
     */
    private String base;

    @Before
    public void startStandIns() {
        AppHost.start();
        base = ClassroomApi.SERVER_URL;
        VoiceLoader.initDir(); // no course file cached yet
    }

    /** Stops a replay still running and waits for its thread, so that it plays into no later test's screen. */
    @After
    public void stopReplay() throws InterruptedException {
        // Tells the native side to stop before joining, since join only returns once the thread
        // has ended on its own.
        JNI.stopCourseFile();
        // getAllStackTraces lists every live thread; the replay thread is found by its name
        // because the test holds no reference to it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("course replay")) {
                thread.join();
            }
        }
        // Some tests slow the replay; putting 20 back keeps their delay out of the next test.
        ShadowJNI.replayDelayMillis = 20;
    }

    /**
     * A course that loads ends on its last page and can be replayed. A URL that fails shows the
     * failure toast and the advertisement image, and a downloaded course is read from the cache
     * the next time.
     */
    @Test
    public void playsTheCourseOrSaysItFailed() throws Exception {
        // Only create runs at first, so the downloading indicator can be seen before the rest of
        // the lifecycle.
        ActivityController<PlayCourseActivity> controller = build("/files/course/course1.dat").create();
        PlayCourseActivity activity = controller.get();
        assertEquals("一次函数的图像", ((TextView) activity.findViewById(R.id.course_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logining).getVisibility()); // downloading
        controller.start().postCreate(null).resume().visible();
        surface(activity.findViewById(R.id.drawView));
        waitFor(() -> activity.findViewById(R.id.rPlay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.logining).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_advertise).getVisibility());
        // page two is shown, in the blue pen; page one's line (100,100)-(400,100) is not
        View board = activity.findViewById(R.id.drawView);
        // Board point (450, 350) lies on page two's line from (200,200) to (700,500): at x 450, y
        // = 200 + 250 * 300 / 500 = 350.
        int ink = pixel(board, 450, 350);
        assertTrue(Color.blue(ink) > 200 && Color.red(ink) < 60);
        // (250, 100) lies on page one's line, which the new page has cleared.
        assertEquals(Color.WHITE, pixel(board, 250, 100));
        // an image record (the stand-in replays it as order 23): the image is fetched, then drawn
        order(23, "{\"imageId\":5,\"x\":100,\"y\":100,\"w\":800,\"h\":600,\"imageUrl\":\""
                + base + "/files/img/material1.png\"}");
        // Board point (300, 600) lies inside the image placed at (100,100) with size 800x600, so
        // it turns non-white only once the image has been fetched and drawn.
        waitFor(() -> pixel(board, 300, 600) != Color.WHITE);
        // downloaded once: the next time it comes from the cache at once
        assertEquals(View.GONE, build("/files/course/course1.dat").create().get().findViewById(R.id.logining).getVisibility());

        // missing.dat is not on the server, so its download fails.
        PlayCourseActivity missing = open("/files/course/missing.dat").get();
        waitFor(() -> missing.findViewById(R.id.logining).getVisibility() == View.GONE);
        assertEquals("课件播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.iv_advertise).getVisibility());
    }

    /**
     * rPlay finishes the screen and starts a new one for the same course, which replays and draws
     * the course again.
     */
    @Test
    public void replayButtonPlaysTheCourseAgain() throws Exception {
        ShadowJNI.replayDelayMillis = 300; // the old screen closes while the new one replays
        ActivityController<PlayCourseActivity> first = open("/files/course/course1.dat");
        waitFor(() -> first.get().findViewById(R.id.rPlay).getVisibility() == View.VISIBLE);
        first.get().findViewById(R.id.rPlay).performClick();
        assertTrue(first.get().isFinishing());
        Intent again = next(first.get());
        // as Android does: the closing screen pauses, the new one starts, then the old one is destroyed
        first.pause();
        ActivityController<PlayCourseActivity> second = Robolectric.buildActivity(PlayCourseActivity.class, again).setup();
        first.stop().destroy();
        PlayCourseActivity activity = second.get();
        surface(activity.findViewById(R.id.drawView));
        // Hidden straight after setup, so the VISIBLE awaited below comes from this screen's own
        // replay.
        assertEquals(View.GONE, activity.findViewById(R.id.rPlay).getVisibility());
        waitFor(() -> activity.findViewById(R.id.rPlay).getVisibility() == View.VISIBLE);
        // The same point on page two's line is inked again.
        assertNotEquals(Color.WHITE, pixel(activity.findViewById(R.id.drawView), 450, 350));
    }

    @Test
    public void backStopsTheReplayWithoutAReplayButton() throws Exception {
        // With a one-second delay the replay is still running when back is pressed.
        ShadowJNI.replayDelayMillis = 1000;
        PlayCourseActivity activity = open("/files/course/course1.dat").get();
        // The advertisement hides once the download is done, so by then the replay has begun.
        waitFor(() -> activity.findViewById(R.id.iv_advertise).getVisibility() == View.GONE);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        order(27, "{}"); // a replay end that comes in late
        // The screen is closing, so the late end order must not bring up rPlay.
        assertEquals(View.GONE, activity.findViewById(R.id.rPlay).getVisibility());

        PlayCourseActivity other = open("/files/course/course1.dat").get();
        // go_back, the button on the screen, finishes it the same way.
        other.findViewById(R.id.go_back).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * magnify_screen asks for landscape and, once the rotation arrives, fills the height and swaps
     * the titles, and shrink_screen undoes it. The magnify button hides after a while with no
     * touches, and a touch brings it back.
     */
    @Test
    public void magnifyShrinkAndControlsHidingWhenIdle() throws Exception {
        ActivityController<PlayCourseActivity> controller = open("/files/course/course1.dat");
        PlayCourseActivity activity = controller.get();
        View drawLayout = activity.findViewById(R.id.draw_layout);
        activity.findViewById(R.id.magnify_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // rotate delivers the landscape configuration change that the layout assertions below
        // depend on.
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, drawLayout.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_screen_title).getVisibility());
        activity.findViewById(R.id.shrink_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, drawLayout.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());

        View magnify = activity.findViewById(R.id.magnify_screen);
        assertEquals(View.VISIBLE, magnify.getVisibility());
        // The button is visible at first and hides on its own; waitFor moves the looper's clock on
        // until it does.
        waitFor(() -> magnify.getVisibility() == View.GONE);
        long now = SystemClock.uptimeMillis();
        // A touch down anywhere, here at (160, 400), brings the controls back at once, with no
        // idling.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 400, 0));
        assertEquals(View.VISIBLE, magnify.getVisibility());
    }

    /**
     * Order 28 sets the board size and teacher lines draw on the live page. Order 11 saves that
     * page to page file 0 and starts a blank one, 13 goes back to a saved page, 12 goes forward
     * and 15 returns to the live page.
     */
    @Test
    public void newPageIsSavedAndTheLivePageComesBack() {
        // no course file: only the orders below reach the player
        PlayCourseActivity activity = open("/files/course/missing.dat").get();
        View board = activity.findViewById(R.id.drawView);
        // pixel assumes a 1024x768 board, so the size has to come first.
        order(28, "{\"w\":1024,\"h\":768}");
        teacherLine(100, 100, 900, 100);
        order(11, "{}");
        // Page one is stored as page file 0.
        assertTrue(TeachOnLineApplication.getPageFile(0).exists());
        assertEquals(Color.WHITE, pixel(board, 500, 100));
        teacherLine(100, 600, 900, 600);

        order(13, "{\"page\":1}"); // back to page one, from its file
        assertNotEquals(Color.WHITE, pixel(board, 500, 100));
        assertEquals(Color.WHITE, pixel(board, 500, 600));
        order(12, "{\"page\":2}"); // forward to the live page
        assertEquals(Color.WHITE, pixel(board, 500, 100));
        assertNotEquals(Color.WHITE, pixel(board, 500, 600));
        // From page one, order 15 jumps straight back to the live page with page two's line.
        order(13, "{\"page\":1}");
        order(15, "{}"); // the teacher's live page
        assertNotEquals(Color.WHITE, pixel(board, 500, 600));
    }

    private ActivityController<PlayCourseActivity> open(String path) {
        // setup runs the screen through resume; its board gets its surface before the controller
        // is returned.
        ActivityController<PlayCourseActivity> controller = build(path).setup();
        surface(controller.get().findViewById(R.id.drawView));
        return controller;
    }

    private ActivityController<PlayCourseActivity> build(String path) {
        CourseItem course = new CourseItem();
        course.courseTopics = "一次函数的图像";
        course.url = base + path;
        // fileType 4 is the board-course type that the course list opens in this screen;
        // courseTopics is the title it shows.
        course.fileType = 4;
        Intent intent = new Intent().putExtra("couInfo", course);
        return Robolectric.buildActivity(PlayCourseActivity.class, intent);
    }

    /** The board view's pixel at a point of the 1024x768 course board, fitted to the view. */
    private static int pixel(View board, int x, int y) {
        // The course board is fitted into the view keeping its shape and centred: for a 512x512
        // view scale = min(0.5, 0.667) = 0.5, left = 0 and top = (512 - 384) / 2 = 64, so board
        // point (450, 350) maps to (225, 239).
        float scale = Math.min(board.getWidth() / 1024f, board.getHeight() / 768f);
        float left = (board.getWidth() - 1024 * scale) / 2;
        float top = (board.getHeight() - 768 * scale) / 2;
        Bitmap bitmap = shot(board);
        int px = Math.round(left + x * scale);
        int py = Math.round(top + y * scale);
        // Returns the first non-white pixel in the 3x3 block around the point, so a caller can
        // check its colour, or white if there is none.
        for (int i = px - 1; i <= px + 1; i++) {
            for (int j = py - 1; j <= py + 1; j++) {
                if (bitmap.getPixel(i, j) != Color.WHITE) {
                    return bitmap.getPixel(i, j);
                }
            }
        }
        return Color.WHITE;
    }
}
