/*
 * Fills the registration form with one bad field per row and checks the toast of the check it
 * fails. The checks run in this order: email empty, email format, password length, password mix,
 * real name, school. After every case the register button must stay clickable, and at the end no
 * activity may have been started.
 */
package com.obronix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obronix.AppHost;
import com.obronix.ui.RegisterActivity;
import com.oitor.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each check of the registration form shows its message and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {

    @Test
    public void eachCheckShowsItsMessageAndSendsNothing() throws Exception {
        AppHost.start();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // "ab12" has 4 characters, below the 6 to 12 range; "password" and "12345678" each lack
        // digits or letters. "1password" passes, and so does "pass1234!", since an added symbol is
        // not refused, so both reach the later checks.
        String[][] cases = {
                // email, password, real name, school, message
                {"", "pass1234", "王小明", "第一中学", "邮箱地址不能为空"},
                {"student@example", "pass1234", "王小明", "第一中学", "邮箱格式不正确"},
                {"student@example.com", "ab12", "王小明", "第一中学", "密码不能小于6位大于12位"},
                {"student@example.com", "password", "王小明", "第一中学", "密码必须包含数字和字母"},
                {"student@example.com", "12345678", "王小明", "第一中学", "密码必须包含数字和字母"},
                {"student@example.com", "1password", "", "第一中学", "真实姓名不能为空"},
                {"student@example.com", "pass1234", "王小明", "", "学校不能为空"},
                {"student@example.com", "pass1234!", "王小明", "", "学校不能为空"},
        };
        // The form is reused, so each case sets all four fields and leaves nothing from the last
        // one.
        for (String[] values : cases) {
            ((EditText) form.findViewById(R.id.reg_email)).setText(values[0]);
            ((EditText) form.findViewById(R.id.reg_pwd)).setText(values[1]);
            ((EditText) form.findViewById(R.id.reg_realname)).setText(values[2]);
            ((EditText) form.findViewById(R.id.reg_realschool)).setText(values[3]);
            form.findViewById(R.id.register_register).performClick();
            AppHost.idle();
            assertEquals(values[4], ShadowToast.getTextOfLatestToast());
            // A failed check must leave the button clickable for the next try.
            assertTrue(form.findViewById(R.id.register_register).isClickable());
        }
        assertEquals(null, AppHost.next(form));
    }
}
