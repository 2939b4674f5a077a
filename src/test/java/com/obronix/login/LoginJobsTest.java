/*
 * Walks the first screens end to end under Robolectric: welcome, sign-in, demo sign-in,
 * registration, password reset and leaving with back. AppHost.start brings up the app's hosts, and
 * native orders are injected with AppHost.order. AppHost.next reads the intent a screen started,
 * and openNext builds the activity from it. Each test begins on the LoginActivity that the welcome
 * screen opens when it finishes.
 */
package com.obronix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.AppHost;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ImageCache;
import com.obronix.ui.ClassRoomListTabActivity;
import com.obronix.ui.LoginActivity;
import com.obronix.ui.RegisterActivity;
import com.obronix.ui.WelcomeActivity;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The first screens' jobs, from the launcher, with the native-layer and web-API stand-ins running. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The sign-in screen every test starts from, opened from what the welcome screen started.
     */
    private LoginActivity login;

    @Before
    public void startApp() throws Exception {
        AppHost.start();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the main looper in 100 ms steps until the welcome screen finishes, giving up after
        // 50 steps, that is 5 s of looper time.
        for (int i = 0; i < 50 && !welcome.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        login = (LoginActivity) AppHost.openNext(welcome);
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the queued main-thread work, so the click's toasts and started activities are in
        // place for the asserts.
        AppHost.idle();
    }

    @Test
    public void signInReachesTabsAndRemembersUser() throws Exception {
        click(login, R.id.login_login);
        assertEquals("用户名或密码不能为空!!!", ShadowToast.getTextOfLatestToast());
        // With both fields empty, the click shows the empty-fields toast and starts no screen.
        assertNull(AppHost.next(login));

        type(login, R.id.userName, "student@example.com");
        type(login, R.id.pwd, "abc123");
        // A refusal with ret 3 arrives without a click: its error text becomes the toast and no
        // screen opens.
        AppHost.order(1, "{\"ret\":3,\"error\":\"密码错误\",\"studentId\":0,\"userName\":\"\"}"); // refused
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next(login));

        // There is no idle between the click and the keyboard's done action, so the second sign-in
        // is asked for while the first is still pending; the assert after openNext checks that
        // only one screen was started.
        login.findViewById(R.id.login_login).performClick();
        ((TextView) login.findViewById(R.id.pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE); // while signing in
        AppHost.idle();
        Activity tabs = AppHost.openNext(login);
        assertTrue(tabs instanceof ClassRoomListTabActivity);
        assertNull(AppHost.next(login));
        // The id is the one the native host gives this email, and both the id and the name are
        // kept on the application.
        assertEquals(ShadowJNI.studentId("student@example.com"), TeachOnLineApplication.userId);
        assertEquals("student@example.com", TeachOnLineApplication.userName);
        // Only the user name is kept in the config preferences, and a new LoginActivity fills it
        // in.
        assertFalse(login.getSharedPreferences("config", Context.MODE_PRIVATE).contains("password"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("student@example.com", ((TextView) again.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void demoSignInEntersOnlyTheDemoRoom() throws Exception {
        click(login, R.id.login_demo);
        Activity tabs = AppHost.openNext(login);
        assertTrue(tabs instanceof ClassRoomListTabActivity);
        // A demo sign-in gets a negative user id.
        assertTrue(TeachOnLineApplication.userId < 0);
        // Waits until the room list exists and holds more than three entries, so the loop has
        // rooms to try.
        AppHost.waitFor(() -> tabs.findViewById(R.id.roomlist) != null
                && ((ListView) tabs.findViewById(R.id.roomlist)).getAdapter().getCount() > 3);
        ListView rooms = tabs.findViewById(R.id.roomlist);
        // Position 0 and null entries are skipped, and the toast record is reset before each click
        // so only that room's toast is read.
        for (int position = 1; position < rooms.getAdapter().getCount(); position++) {
            Classroom room = (Classroom) rooms.getAdapter().getItem(position);
            if (room == null) {
                continue;
            }
            ShadowToast.reset();
            rooms.performItemClick(null, position, 0);
            Intent entered = AppHost.next(tabs);
            // Only rooms of classType 0 open; the others start nothing and show the demo-only
            // toast. The room name labels a failing assert.
            assertEquals(room.classRoomName, room.classType == 0, entered != null);
            assertEquals(room.classType == 0 ? null : "演示账号只能登陆演示教室", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registrationSignsInWithTheNewAccount() throws Exception {
        click(login, R.id.login_reg);
        RegisterActivity form = (RegisterActivity) AppHost.openNext(login);
        // The registration title sits in the action bar's custom view.
        assertEquals("注册Zeno", ((TextView) form.getActionBar().getCustomView().findViewById(R.id.title_name)).getText().toString());
        type(form, R.id.reg_email, "new.student@example.com");
        type(form, R.id.reg_pwd, "pass1234");
        type(form, R.id.reg_realname, "王小明");
        type(form, R.id.reg_realschool, "第一中学");
        click(form, R.id.register_register);
        ((TextView) form.findViewById(R.id.reg_tel)).onEditorAction(EditorInfo.IME_ACTION_DONE); // while it is sent
        AppHost.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.openNext(form) instanceof ClassRoomListTabActivity);
        assertTrue(form.isFinishing());
        // A second request for the now registered email would be answered with the failure toast,
        // which the next assert rules out.
        Thread.sleep(300); // a second request's answer would be in by now
        AppHost.idle();
        assertFalse(ShadowToast.showedToast("注册失败"));
        assertNull(AppHost.next(login));
        assertEquals(ShadowJNI.studentId("new.student@example.com"), TeachOnLineApplication.userId);
        assertEquals("new.student@example.com", TeachOnLineApplication.userName);

        // Registering an email that already has an account fails: the failure toast shows and the
        // form stays open.
        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(second, R.id.reg_email, "student@example.com");
        type(second, R.id.reg_pwd, "pass1234");
        type(second, R.id.reg_realname, "王小明");
        type(second, R.id.reg_realschool, "第一中学");
        click(second, R.id.register_register);
        AppHost.waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void passwordResetSendsTheNameOnTheLoginScreen() throws Exception {
        click(login, R.id.resetpass);
        // With an empty user name, confirming the dialog shows the empty-name toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.userName, "student@example.com");
        click(login, R.id.resetpass);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer replaces the confirmation with a new dialog, whose message says the new
        // password went to the mailbox.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals("新的密码已发送到您的邮箱",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsClearsCachesAndCloses() throws Exception {
        // A file in the image cache's folder, which the closing back press must delete.
        File cached = new ImageCache(login).getFile("http://127.0.0.1/a.png");
        cached.createNewFile();
        login.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The second press comes at once, inside the two-second window, so the screen finishes and
        // the cache file is gone.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertFalse(cached.exists());
    }
}
