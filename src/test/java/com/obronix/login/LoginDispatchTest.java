/*
 * Drives native login orders through JNICallbackService's static listener registry and checks
 * which listeners receive them. Each test registers lambdas that append a line to calls and return
 * whether they consumed the order. It then fires AppHost.order with an order number and a JSON
 * payload. Because the registry is static, startService and removeListeners empty it around every
 * test.
 */
package com.obronix.login;

import static com.obronix.AppHost.order;
import static org.junit.Assert.assertEquals;

import com.obronix.listener.ObjectListener;
import com.obronix.listener.Stage;
import com.obronix.ndk.JNICallbackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How native orders reach the app: the login result by stage, orders nobody listens to, bad payloads. */
@RunWith(RobolectricTestRunner.class)
public class LoginDispatchTest {

    /**
     * One line per listener call, as "name ret id user", in call order; RecordingTeachServer
     * writes here too.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startService() {
        // Listeners left by an earlier test in the same JVM would otherwise receive this test's
        // orders.
        removeListeners();
        Robolectric.buildService(JNICallbackService.class).create();
    }

    @After
    public void removeListeners() {
        // Each call removes one listener, and the loop runs until the call reports none left, so
        // every listener of the stage goes.
        while (JNICallbackService.removeOnOrderLoginListener(Stage.RIG)) { }
        while (JNICallbackService.removeOnOrderLoginListener(Stage.LOGIN)) { }
        JNICallbackService.setOnLoginTeachSvrListener(null);
    }

    private void listen(Stage stage, String name, boolean match) {
        JNICallbackService.addOnOrderLoginListener(stage, (ret, error, id, user) -> {
            calls.add(name + " " + ret + " " + id + " " + user);
            return match;
        });
    }

    @Test
    public void loginResultGoesByStageAndStopsAtFirstMatch() {
        listen(Stage.LOGIN, "login1", true);
        listen(Stage.LOGIN, "login2", true);
        listen(Stage.RIG, "register", false);
        order(1, "{\"ret\":0,\"error\":\"\",\"studentId\":7,\"userName\":\"ann\"}");
        // The RIG listener, added last, is called first and returns false, so dispatch goes on;
        // login1 returns true, so login2 is never reached.
        assertEquals(List.of("register 0 7 ann", "login1 0 7 ann"), calls);

        calls.clear();
        // This call removes login1, the first LOGIN listener, so login2 now takes the order; the
        // empty userName leaves a trailing space in each line.
        JNICallbackService.removeOnOrderLoginListener(Stage.LOGIN);
        order(1, "{\"ret\":2,\"error\":\"bad\",\"studentId\":0,\"userName\":\"\"}");
        assertEquals(List.of("register 2 0 ", "login2 2 0 "), calls);
    }

    @Test
    public void orderWithoutListenerIsDropped() {
        order(1, "{\"ret\":0,\"error\":\"\",\"studentId\":7,\"userName\":\"ann\"}");
        order(3, "{\"ret\":0,\"error\":\"\"}");
        // Order 99 with a null payload must neither throw nor reach anyone.
        order(99, null);
        JNICallbackService.setOnLoginTeachSvrListener(new RecordingTeachServer());
        order(3, "{\"ret\":1,\"error\":\"full\"}");
        assertEquals(List.of("tag 1 full"), calls);
    }

    @Test
    public void malformedPayloadIsDroppedAndNextOrderStillArrives() {
        listen(Stage.LOGIN, "login", true);
        order(1, "not json");
        // Without studentId this payload is dropped like the unparsable one, and only the complete
        // third order arrives.
        order(1, "{\"ret\":0,\"error\":\"\",\"userName\":\"ann\"}");
        order(1, "{\"ret\":0,\"error\":\"\",\"studentId\":7,\"userName\":\"ann\"}");
        assertEquals(List.of("login 0 7 ann"), calls);
    }

    private class RecordingTeachServer implements ObjectListener {
        @Override public void onTeachServerLogin(int ret, String error) { calls.add("tag " + ret + " " + error); }
        @Override public void onStudentCount(int count, int id, String name) { }
        @Override public void onRecordInfo(int pages, int width, int color) { }
        @Override public void onBoardSize(int width, int height) { }
    }
}
