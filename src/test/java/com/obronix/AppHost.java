package com.obronix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obronix.host.ApiServer;
import com.obronix.listener.Stage;
import com.obronix.ndk.JNICallbackService;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Does the host's part of starting the program in a test: the web API and native-layer stand-ins, and
 * the service that TeachOnLineApplication starts (Robolectric only records a started service).
 */
public final class AppHost {

    private AppHost() {
    }

    public static void start() {
        // A new process has no login listeners; drop those that screens of earlier tests left.
        while (JNICallbackService.removeOnOrderLoginListener(Stage.RIG)) { }
        while (JNICallbackService.removeOnOrderLoginListener(Stage.LOGIN)) { }
        ApiServer.start();
        JNICallbackService.LBS_IP = "127.0.0.1";
        Robolectric.buildService(JNICallbackService.class).create();
    }

    /** Idles the main looper until done holds (web replies come after real I/O), for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that `from` started last, as Android would; null if it started none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
