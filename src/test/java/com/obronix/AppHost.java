package com.obronix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.listener.Stage;
import com.obronix.listitem.Classroom;
import com.obronix.ndk.CPoint;
import com.obronix.ndk.JNICallBack;
import com.obronix.ndk.JNICallbackService;
import com.obronix.ndk.NativeLineData;
import com.obronix.ndk.NativeOrder;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part of starting the program in a test: the web API and native-layer stand-ins, and
 * the service that TeachOnLineApplication starts (Robolectric only records a started service); and
 * what the tests share: waiting on the main looper, the screens started, the classroom server's orders
 * and lines, and the board's surface.
 */
public final class AppHost {

    /**
     * Only static helpers; never instantiated.
     */
    private AppHost() {
    }

    public static void start() {
        // A new process has no login listeners; drop those that screens of earlier tests left.
        while (JNICallbackService.removeOnOrderLoginListener(Stage.RIG)) { }
        while (JNICallbackService.removeOnOrderLoginListener(Stage.LOGIN)) { }
        // The API server is started before the service exists.
        ApiServer.start();
        resetPaging();
        // Set before the service below is built and created.
        JNICallbackService.LBS_IP = "127.0.0.1";
        Robolectric.buildService(JNICallbackService.class).create();
    }

    /** The lists' page size, which RefreshListView keeps static, as a new process has it. */
    public static void resetPaging() {
        // RefreshListView keeps this value static, so a test that changes it would otherwise leave
        // it changed for the tests after it.
        RefreshListView.pageSize = 10;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper (and the frames that lay views out) run until done holds, for at most ten
     * seconds: web replies come after real I/O.
     */
    public static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 20 ms, which is ten seconds. Each round advances the looper's
        // clock and also sleeps in real time, so replies from other threads can arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The looper runs once more, then the assertion makes a timeout fail the test instead of
        // returning quietly.
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Turns the screen, as Android tells the screen of a new orientation. */
    public static void rotate(ActivityController<?> controller, int orientation) {
        // This copies the current configuration, so only the orientation differs.
        Configuration configuration = new Configuration(controller.get().getResources().getConfiguration());
        configuration.orientation = orientation;
        controller.configurationChange(configuration);
        idle();
    }

    /** The screen that `from` started last; null if it started none. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that `from` started last, as Android would; null if it started none. */
    public static Activity openNext(Activity from) throws ClassNotFoundException {
        Intent intent = next(from);
        if (intent == null) {
            return null;
        }
        // The started class is loaded by name and built with the same intent, so it gets the
        // intent's extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The classroom as the classroom list has it (the row's cover opens the details with it). */
    public static Classroom classroom(int id) {
        Classroom[] found = new Classroom[1];
        // The reply comes later, so it is collected in a one-element array and waited for.
        ClassroomApi.getClassrooms(TeachOnLineApplication.userId, -1, 10, 1, (ok, rooms, pages) -> {
            for (Object room : (List<?>) rooms) {
                // If several rooms have the id, the last one is kept.
                if (((Classroom) room).classRoomId == id) found[0] = (Classroom) room;
            }
        });
        waitFor(() -> found[0] != null);
        return found[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An order of the classroom server's, as the native layer passes it on. */
    public static void order(int type, String json) {
        NativeOrder order = new NativeOrder();
        order.type = type;
        order.json = json;
        // The looper runs so the UI work the order posts is done before the test checks.
        JNICallBack.callBackOrder(order);
        idle();
    }

    /** A teacher's line, in board points. */
    public static void teacherLine(int x1, int y1, int x2, int y2) {
        line(NativeLineData.LINE_TEACHER, x1, y1, x2, y2);
    }

    /** Another student's line, as the classroom server relays it. */
    public static void studentLine(int x1, int y1, int x2, int y2) {
        line(NativeLineData.LINE_STUDENT, x1, y1, x2, y2);
    }

    private static void line(int type, int x1, int y1, int x2, int y2) {
        NativeLineData line = new NativeLineData();
        try {
            // getDeclaredField with setAccessible reaches the field whatever its access.
            Field field = NativeLineData.class.getDeclaredField("type");
            field.setAccessible(true);
            field.setInt(line, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Two points make one straight segment from the first to the second.
        line.dataVector.add(new CPoint(x1, y1));
        line.dataVector.add(new CPoint(x2, y2));
        JNICallBack.callBackLineData(line);
        idle();
    }

    /**
     * Gives the board its surface. The host's surface reports the board view's size but has no canvas
     * (lockCanvas gives null), so surfaceChanged stops at painting the blank board; the tests draw the
     * view themselves (shot).
     */
    public static void surface(SurfaceView board) {
        // The looper runs first so the board is laid out and its width and height are not zero.
        idle();
        try {
            // The NullPointerException from the missing canvas comes after the blank board step
            // and is ignored.
            shadowOf(board).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.TRANSPARENT, board.getWidth(), board.getHeight());
        } catch (NullPointerException noCanvas) {
        }
    }

    /** The view as it draws itself. */
    public static Bitmap shot(View view) {
        // The view must be laid out first, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
