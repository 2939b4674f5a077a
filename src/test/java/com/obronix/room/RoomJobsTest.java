/*
 * Plays a live classroom in RoomActivity. The teacher's side is driven through AppHost.order,
 * teacherLine and JNICallBack callbacks, while ShadowJNI records the calls the room makes in sent
 * and supplies the class state and page count. startHost resets those values, and enter sets up
 * the activity, gives the board a surface, idles and clears sent, so assertions on sent see only
 * what the test's own actions produce. The board is checked pixel by pixel through shot, where
 * opaque white means empty. Coordinates assume a 1024x768 board scaled into a 320x180 view.
 */
package com.obronix.room;

import static com.obronix.AppHost.idle;
import static com.obronix.AppHost.order;
import static com.obronix.AppHost.rotate;
import static com.obronix.AppHost.shot;
import static com.obronix.AppHost.surface;
import static com.obronix.AppHost.teacherLine;
import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.AppHost;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.file.BoardSerializer;
import com.obronix.file.DrawingLoader;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.ndk.JNICallBack;
import com.obronix.ndk.JNICallbackService;
import com.obronix.ndk.NativeVideoData;
import com.obronix.ui.AnswerActivity;
import com.obronix.ui.ClassRoomListTabActivity;
import com.obronix.ui.LoginActivity;
import com.obronix.ui.RoomActivity;
import com.obronix.ui.ShareScreenActivity;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Issue 8: the live classroom (RoomActivity with TeachRoomController). The classroom server answers
 * through ShadowJNI; the teacher is played through JNICallBack's callBack* methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomJobsTest {

    /**
     * base is the URL that ApiServer.start returns, used to build the image and file URLs the room
     * fetches. controller and room are set by enter, or by the first test's own setup.
     */
    private String base;
    private ActivityController<RoomActivity> controller;
    private RoomActivity room;

    @Before
    public void startHost() {
        base = ApiServer.start();
        // Each test creates JNICallbackService, then resets ShadowJNI's recorded calls, sets class
        // state 1 and one page. Tests that need other values change them before enter.
        Robolectric.buildService(JNICallbackService.class).create();
        ShadowJNI.sent.clear();
        ShadowJNI.classState = 1;
        ShadowJNI.pages = 1;
    }

    @Test
    public void enteringFromTheStartShowsTheRoomAndAFailedSignInClosesIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.userName)).setText("student@example.com");
        ((TextView) login.findViewById(R.id.pwd)).setText("abc123");
        login.findViewById(R.id.login_login).performClick();
        idle();
        // start first checks that the login started the tab activity, then builds it.
        Activity tabs = start(shadowOf(login).getNextStartedActivity(), ClassRoomListTabActivity.class).setup().get();
        // The room list fills only after the categories arrive, so the test waits for more than
        // two rows instead of idling once.
        waitFor(() -> tabs.findViewById(R.id.roomlist) != null // once the categories are in
                && ((ListView) tabs.findViewById(R.id.roomlist)).getAdapter().getCount() > 2);
        ListView rooms = tabs.findViewById(R.id.roomlist);
        // Position 1 picks the second row. The started intent carries that Classroom under
        // "CLASSROOM", and the checks below reuse it.
        rooms.performItemClick(null, 1, 0);
        Intent entering = shadowOf(tabs).getNextStartedActivity();
        Classroom classroom = (Classroom) entering.getSerializableExtra("CLASSROOM");

        // The loading view stays visible until visible() attaches the window and the looper idles.
        // That is when the room signs in and the view goes GONE.
        controller = start(entering, RoomActivity.class).create().start().postCreate(null).resume();
        room = controller.get();
        assertEquals(View.VISIBLE, room.findViewById(R.id.logining).getVisibility());
        controller.visible();
        idle();
        assertEquals(View.GONE, room.findViewById(R.id.logining).getVisibility());
        assertTrue(ShadowJNI.sent.contains("loginClassRoom " + classroom.classRoomId));
        assertEquals(classroom.classRoomName, text(R.id.classroom_name));
        assertEquals("1/1", text(R.id.current_page));
        waitFor(() -> ((ImageView) room.findViewById(R.id.teacher_image)).getDrawable() != null);

        // A sign-in reply with ret 1 shows its error text as a toast and finishes the room.
        order(3, "{\"ret\":1,\"error\":\"教室已满\"}");
        assertEquals("教室已满", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void withoutAClassroomTheRoomClosesAtOnce() {
        // With no "CLASSROOM" extra, create alone shows the empty-classroom toast and finishes the
        // activity.
        ActivityController<RoomActivity> empty = Robolectric.buildActivity(RoomActivity.class).create();
        assertEquals("教室信息为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void theBoardIs180dpHighInPortrait() {
        enter(demoRoom());
        // 180 dp at ldpi's 120 dpi is 180 × 120 / 160 = 135 px.
        assertEquals(135, room.findViewById(R.id.draw_layout).getLayoutParams().height); // 120 dpi
    }

    @Test
    public void pausingEndsTheRoomsTimersAndResumingStartsThemAgain() throws Exception {
        enter(demoRoom());
        // The poller and hide-task threads are private fields. Reflection reads them to check that
        // pause ends both and resume starts live ones again.
        Field poller = RoomActivity.class.getDeclaredField("classPoller");
        Field hider = RoomActivity.class.getDeclaredField("hideControlsTask");
        poller.setAccessible(true);
        hider.setAccessible(true);
        Thread ticks = (Thread) poller.get(room), hides = (Thread) hider.get(room);
        controller.pause();
        // join waits up to 3 s for each thread to end before isAlive is checked.
        ticks.join(3000);
        hides.join(3000);
        assertFalse(ticks.isAlive() || hides.isAlive());
        controller.resume();
        assertTrue(((Thread) poller.get(room)).isAlive() && ((Thread) hider.get(room)).isAlive());
    }

    @Test
    public void teachersBoardIsDrawnScaledWithItsPenUndoAndClear() throws Exception {
        enter(demoRoom());
        // board 1024x768 in a 320x180 view: scale 180/768, 40 px margins left and right
        teacherLine(0, 384, 1024, 384);
        // A horizontal line at board y 384 lands at 384 × 180/768 = 90 px, inside rows 88 to 91.
        // The left margin, x 0 to 37, stays white.
        assertTrue(inked(150, 88, 20, 4));
        assertFalse(inked(0, 80, 38, 20));
        // The teacher sets a red pen of width 9, then draws a vertical line at board x 512, which
        // lands at 40 + 512 × 180/768 = 160 px. The scaled width of about 9 × 0.234 ≈ 2 px keeps x
        // 163 red as well.
        order(7, "{\"r\":255,\"g\":0,\"b\":0}");
        order(6, "{\"width\":9}");
        teacherLine(512, 0, 512, 768);
        assertEquals(0xFFFF0000, ink(160, 30));
        assertEquals(0xFFFF0000, ink(163, 30));
        // Only the first line, drawn before the colour change, lies at (100, 90), so that pixel is
        // neither white nor red.
        assertFalse(ink(100, 90) == 0xFFFFFFFF || ink(100, 90) == 0xFFFF0000);
        // Text at board (100, 100) in a 200 by 50 box starts at view x 40 + 23 = 63 and y 23,
        // hence the check box from (63, 25).
        JNICallBack.callBackTextData("函数", 100, 100, 200, 50, 40);
        idle();
        assertTrue(inked(63, 25, 20, 10));
        // Image 7 at the board origin, 256 board units square, covers view x 40 to 100 and y 0 to
        // 60. waitFor is needed because the picture is fetched from base before it is drawn.
        order(23, "{\"imageId\":7,\"x\":0,\"y\":0,\"w\":256,\"h\":256,\"imageUrl\":\"" + base + "/files/img/material1.png\"}");
        waitFor(() -> ink(50, 10) == 0xFFFAFA78);
        // Moving the image to board (768, 512) places it at view x 220 to 280 and y 120 to 180. So
        // (50, 10) turns white and (270, 170) takes the picture's colour until the image is
        // removed.
        order(24, "{\"imageId\":7,\"x\":768,\"y\":512,\"w\":256,\"h\":256}");
        assertEquals(0xFFFFFFFF, ink(50, 10));
        assertEquals(0xFFFAFA78, ink(270, 170));
        order(25, "{\"imageId\":7}");
        assertEquals(0xFFFFFFFF, ink(270, 170));
        order(8, "{}"); // undo takes back the text, then the red line
        assertFalse(inked(63, 25, 20, 10));
        assertTrue(inked(150, 20, 20, 10));
        order(8, "{}");
        assertFalse(inked(150, 20, 20, 10));
        assertTrue(inked(150, 88, 20, 4));
        // After two undos only the first line remains. Clear then leaves the whole 240 by 180
        // board area, from x 40, white.
        order(5, "{}");
        assertFalse(inked(40, 0, 240, 180));
    }

    @Test
    public void newPagesSaveTheLivePageAndEarlierPagesComeFromTheServer() throws Exception {
        // With three pages the room opens on the last, 3/3. waitForServerPages holds until pages 1
        // and 2 are written to their page files.
        ShadowJNI.pages = 3;
        enter(demoRoom());
        assertEquals("3/3", text(R.id.current_page));
        waitForServerPages();
        teacherLine(0, 384, 1024, 384);
        // Going back saves the live page with its new line. Page 2 shows its own line at board x
        // 600, which is 40 + 600 × 180/768 ≈ 180 px.
        click(R.id.pre_bb);
        assertEquals("2/3", text(R.id.current_page));
        assertFalse(inked(150, 88, 20, 4));
        assertTrue(inked(180, 20, 4, 120)); // page 2: the line at x 600
        click(R.id.pre_bb);
        assertEquals("1/3", text(R.id.current_page));
        // Returning to 3/3 brings back the saved line.
        click(R.id.next_bb);
        click(R.id.next_bb);
        assertEquals("3/3", text(R.id.current_page));
        assertTrue(inked(150, 88, 20, 4));

        // A new page from the teacher gives 4/4 with an empty board. Turning to page 3 restores
        // that page's line.
        order(11, "{}");
        assertEquals("4/4", text(R.id.current_page));
        assertFalse(inked(40, 0, 240, 180));
        order(13, "{\"page\":3}");
        assertEquals("3/4", text(R.id.current_page));
        assertTrue(inked(150, 88, 20, 4));
        order(12, "{\"page\":4}");
        assertEquals("4/4", text(R.id.current_page));
        order(13, "{\"page\":1}");
        order(15, "{}");
        // After the orders with codes 13 and 15, the room shows the live page 4/4 again, and it is
        // empty.
        assertEquals("4/4", text(R.id.current_page));
        assertFalse(inked(40, 0, 240, 180));
    }

    @Test
    public void classStateShowsItsToastAndClassOnHidesAdvertAndPrompt() {
        // Class state 2 on entry shows its toast and keeps the prompt. begin_class 1 hides the
        // prompt and the advert, and begin_class 0 gives the class-over toast.
        ShadowJNI.classState = 2;
        enter(demoRoom());
        assertEquals("老师准备上课", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, room.findViewById(R.id.prompt).getVisibility());
        order(4, "{\"begin_class\":1}");
        assertEquals("老师开始上课", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.prompt).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.iv_advertise).getVisibility());
        order(4, "{\"begin_class\":0}");
        assertEquals("老师下课", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handUpReportsOnceAfterTheTeachersQuestion() {
        enter(demoRoom());
        // ask_start 1 opens a question. The first hand-up sends hungUp with teacher id 101, and
        // the second only toasts, so sent holds one such call.
        order(9, "{\"ask_start\":1}");
        click(R.id.handup);
        assertTrue(ShadowJNI.sent.contains("hungUp 101"));
        click(R.id.handup);
        assertEquals("不能重复举手", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowJNI.sent.stream().filter(s -> s.startsWith("hungUp")).count());
        // Ending the question toasts, shows the title bar again and keeps the answer panel hidden.
        order(9, "{\"ask_start\":0}");
        assertEquals("老师结束问题！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, room.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.answer_layout).getVisibility());
    }

    @Test
    public void chosenToAnswerByVoiceOrOnTheBoard() {
        enter(demoRoom());
        order(9, "{\"ask_start\":1}");
        // Being chosen during a voice question shows the answer panel, runs its animation and
        // opens audio. audio_complete reverses all three and toasts.
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}");
        assertEquals(View.VISIBLE, room.findViewById(R.id.answer_layout).getVisibility());
        assertTrue(((AnimationDrawable) room.findViewById(R.id.answer_audio_image).getBackground()).isRunning());
        assertTrue(ShadowJNI.sent.contains("openAudioAnswer true"));
        click(R.id.audio_complete);
        assertEquals(View.GONE, room.findViewById(R.id.answer_layout).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.full_screen_phone).getVisibility());
        assertFalse(((AnimationDrawable) room.findViewById(R.id.answer_audio_image).getBackground()).isRunning());
        assertTrue(ShadowJNI.sent.contains("openAudioAnswer false"));
        assertEquals("当前问题回答结束，等待老师结束问题！", ShadowToast.getTextOfLatestToast());
        // in landscape the phone bar's 结束回答 brings back the full-screen title
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        order(9, "{\"ask_start\":1}");
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}");
        // In landscape the phone bar's own complete button ends the answer and stops the bar's
        // animation.
        click(R.id.screen_audio_complete);
        assertEquals(View.GONE, room.findViewById(R.id.full_screen_phone).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.full_screen_title).getVisibility());
        assertFalse(((AnimationDrawable) room.findViewById(R.id.screen_audio_image).getBackground()).isRunning());

        // ask_start 2 is a board question. Being chosen starts AnswerActivity with ISSELF true and
        // the 1024 by 768 board size. When another student is chosen, it starts with ISSELF false
        // and that student's name.
        order(9, "{\"ask_start\":2}");
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}");
        Intent own = shadowOf(room).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), own.getComponent().getClassName());
        assertTrue(own.getBooleanExtra("ISSELF", false));
        assertEquals(1024, own.getIntExtra("w", 0));
        assertEquals(768, own.getIntExtra("h", 0));
        order(10, "{\"me\":false,\"stuName\":\"小明\",\"studentId\":2}");
        Intent watching = shadowOf(room).getNextStartedActivity();
        assertFalse(watching.getBooleanExtra("ISSELF", true));
        assertEquals("小明", watching.getStringExtra("name"));
    }

    @Test
    public void flowersCountDaysOfUseAndAreSentWhileTheClassIsOn() {
        // Setting up the tab activity first leaves one flower in dataCount, which shows as "1" on
        // entry.
        Robolectric.buildActivity(ClassRoomListTabActivity.class).setup();
        enter(demoRoom());
        assertEquals("1", text(R.id.flowers));
        click(R.id.flowers);
        assertEquals("0", text(R.id.flowers));
        // The whole sent list is this one call. After the room is destroyed, dataCount is saved as
        // 0.
        assertEquals("[sendFlowerMessage 101 1 1 1]", ShadowJNI.sent.toString());
        assertEquals("送花成功", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertEquals(0, prefs().getInt("dataCount", -1));
    }

    @Test
    public void chatSendsOwnTextsAndShowsOthers() {
        enter(demoRoom());
        ((TextView) room.findViewById(R.id.chat_text)).setText("老师好");
        // The empty text is not sent, so sent holds only the first message.
        click(R.id.send_bt);
        ((TextView) room.findViewById(R.id.chat_text)).setText("");
        click(R.id.send_bt);
        assertEquals("[sendTextMessage 1 老师好]", ShadowJNI.sent.toString());
        // A chat order from another user adds a second row. Own rows show the local sender label
        // and a time in hh:mm:ss form, while other rows keep the name and time they were given.
        order(22, "{\"username\":\"小明\",\"msgtype\":1,\"msg\":\"我也来了\",\"time\":\"10:01:02\"}");
        ListView chat = room.findViewById(R.id.chat_list);
        assertEquals(2, chat.getAdapter().getCount());
        View mine = chat.getAdapter().getView(0, null, chat);
        assertEquals("我 老师好", AppHost.text(mine, R.id.sendperson_name) + " " + AppHost.text(mine, R.id.send_content));
        assertTrue(AppHost.text(mine, R.id.send_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        View other = chat.getAdapter().getView(1, null, chat);
        assertEquals("小明 我也来了 10:01:02", AppHost.text(other, R.id.sendperson_name) + " "
                + AppHost.text(other, R.id.send_content) + " " + AppHost.text(other, R.id.send_time));
    }

    @Test
    public void voiceCallOpensOnOkAndEndsOnItsCloseNotice() {
        enter(demoRoom());
        // optType 1 asks for audio, and OK sends openAudioAnswer true. optType 0 announces the
        // close, and OK sends openAudioAnswer false.
        order(29, "{\"optType\":1}");
        assertEquals("教师端请求打开音频通话", dialogMessage());
        positive();
        assertEquals("[openAudioAnswer true]", ShadowJNI.sent.toString());
        order(29, "{\"optType\":0}");
        assertEquals("教师端已关闭音频通话", dialogMessage());
        positive();
        assertEquals("[openAudioAnswer true, openAudioAnswer false]", ShadowJNI.sent.toString());
    }

    @Test
    public void screenSharingShowsTheFramesUntilItEnds() {
        enter(demoRoom());
        order(17, "{\"share_screen_start\":true}");
        // Declining the first share request sends replyShareScreen false, and the end notice then
        // only toasts. Accepting the second request starts ShareScreenActivity and sends true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        order(17, "{\"share_screen_start\":false}");
        assertEquals("教学分享屏幕结束", ShadowToast.getTextOfLatestToast());
        order(17, "{\"share_screen_start\":true}");
        positive();
        ActivityController<ShareScreenActivity> share = start(shadowOf(room).getNextStartedActivity(),
                ShareScreenActivity.class).setup();
        assertEquals("[replyShareScreen false, replyShareScreen true]", ShadowJNI.sent.toString());
        // A 4 by 2 frame whose 12 bytes fill dataLen is copied into the frame buffer and
        // delivered. The share view's centre pixel then has to come out with a high red channel
        // and low green and blue.
        NativeVideoData frame = new NativeVideoData();
        frame.videoWidth = 4;
        frame.videoHeight = 2;
        frame.dataLen = 12;
        byte[] red = {81, 81, 81, 81, 81, 81, 81, 81, 90, 90, (byte) 240, (byte) 240};
        System.arraycopy(red, 0, frame.data, 0, red.length);
        JNICallBack.callBackVideoData(frame);
        idle();
        View screen = share.get().findViewById(R.id.share_screen);
        int pixel = pixel(screen, screen.getWidth() / 2, screen.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), (pixel & 0xFFFFFF) > 0xF00000 && (pixel & 0xFFFF) < 0x1010);
        order(17, "{\"share_screen_start\":false}");
        // Ending the share finishes the share activity.
        assertTrue(share.get().isFinishing());
    }

    @Test
    public void sharedFileOpensOnYes() {
        enter(demoRoom());
        String url = base + "/files/course/lesson3.mp4";
        // The offered file URL opens a dialog, and OK starts an ACTION_VIEW intent on that exact
        // URI.
        order(18, "{\"share_file_url\":\"" + url + "\"}");
        assertEquals("接受教师的文件共享吗？", dialogMessage());
        positive();
        Intent view = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    @Test
    public void anotherStudentEnteringIsAnnounced() {
        enter(demoRoom());
        // Toasts are reset so the check can show that an entry with the user's own id gives no
        // toast. Another student's id toasts that student's name.
        ShadowToast.reset();
        order(26, "{\"count\":2,\"studentId\":" + TeachOnLineApplication.userId
                + ",\"studentName\":\"陈同学\"}");
        assertNull(ShadowToast.getTextOfLatestToast());
        order(26, "{\"count\":3,\"studentId\":8888,\"studentName\":\"小明\"}");
        assertEquals("小明进入教室", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIconOpensTheShareBoard() {
        enter(demoRoom());
        click(R.id.share);
        // The share icon opens a list dialog of five items, the first carrying the flower text.
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(5, items.length);
        assertTrue(items[0].toString(), items[0].toString().contains("我刚给老师献了一朵花"));
    }

    @Test
    public void magnifyAndShrinkTurnTheRoomAndIdleControlsHide() throws Exception {
        enter(demoRoom());
        int portraitHeight = room.findViewById(R.id.draw_layout).getLayoutParams().height;
        click(R.id.magnify_screen);
        // Magnify only requests landscape, and rotate applies it. Afterwards the title and send
        // bars hide, the full-screen title shows and the board height becomes -1, which is
        // MATCH_PARENT.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, room.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.send_layout).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.full_screen_title).getVisibility());
        assertEquals(-1, room.findViewById(R.id.draw_layout).getLayoutParams().height);
        click(R.id.shrink_screen);
        // Shrink requests portrait, and after rotating back the portrait board height returns.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, room.findViewById(R.id.title_layout).getVisibility());
        assertEquals(portraitHeight, room.findViewById(R.id.draw_layout).getLayoutParams().height);

        // Sleeping 6.5 s lets the hide task, on its own thread, hide the page controls. A touch
        // shows them again.
        Thread.sleep(6500);
        idle();
        assertEquals(View.GONE, room.findViewById(R.id.pre_bb).getVisibility());
        long now = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 100, 0));
        assertEquals(View.VISIBLE, room.findViewById(R.id.pre_bb).getVisibility());
    }

    @Test
    public void leavingAsksFirstThenSignsOutOfTheRoom() {
        enter(demoRoom());
        // Back and go_back both ask before leaving. Dismissing the dialog keeps the room, while OK
        // sends loginOutClassRoom and finishes it.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您确认要退出教室吗?", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(R.id.go_back);
        assertEquals("您确认要退出教室吗?", dialogMessage());
        assertFalse(room.isFinishing());
        positive();
        assertTrue(ShadowJNI.sent.contains("loginOutClassRoom"));
        assertTrue(room.isFinishing());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void pageTurningRules() throws Exception {
        ShadowJNI.pages = 3;
        enter(demoRoom());
        waitForServerPages();
        // On the last page, next only toasts. Three backs from 3/3 stop at 1/3 with a toast.
        click(R.id.next_bb);
        assertEquals("不能下一页", ShadowToast.getTextOfLatestToast());
        click(R.id.pre_bb);
        click(R.id.pre_bb);
        click(R.id.pre_bb);
        assertEquals("不能上一页", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(R.id.current_page));
        // a new page while an earlier one is shown: the board goes to the new live page
        order(11, "{}");
        assertEquals("4/4", text(R.id.current_page));
        // The teacher's line after the new page lands on the board that is shown, so the displayed
        // page is the new live one.
        teacherLine(0, 384, 1024, 384);
        assertTrue(inked(150, 88, 20, 4));
    }

    @Test
    public void flowerRules() {
        // 100 saved flowers display as "99+". A send drops the count to 99, and a result of 1
        // toasts the failure.
        prefs().edit().putInt("dataCount", 100).commit();
        enter(demoRoom());
        assertEquals("99+", text(R.id.flowers));
        click(R.id.flowers);
        assertEquals("99", text(R.id.flowers));
        order(30, "{\"result\":1}");
        assertEquals("送花失败", ShadowToast.getTextOfLatestToast());
        // With begin_class 2 the click sends nothing, so sent keeps only the first call, and the
        // count reads "99+" again.
        order(4, "{\"begin_class\":2}");
        click(R.id.flowers);
        assertEquals("99+", text(R.id.flowers));
        assertEquals(1, ShadowJNI.sent.size());
        controller.pause().stop().destroy();

        // With no flowers, a click changes nothing, shows no toast and sends nothing.
        prefs().edit().putInt("dataCount", 0).commit();
        enter(demoRoom());
        ShadowToast.reset();
        click(R.id.flowers);
        assertEquals("0", text(R.id.flowers));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("[]", ShadowJNI.sent.toString());
    }

    @Test
    public void questionStates() {
        enter(demoRoom());
        // Before any question, hand-up only toasts. A chosen notice with no question open shows no
        // panel and starts no activity.
        click(R.id.handup);
        assertEquals("不能重复举手", ShadowToast.getTextOfLatestToast());
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}"); // no question open
        assertEquals(View.GONE, room.findViewById(R.id.answer_layout).getVisibility());
        assertNull(shadowOf(room).getNextStartedActivity());
        // ask_start 2 toasts the board question. Ending it closes audio, and a chosen notice after
        // that starts nothing.
        order(9, "{\"ask_start\":2}");
        assertEquals("教师黑板提问", ShadowToast.getTextOfLatestToast());
        order(9, "{\"ask_start\":0}");
        assertTrue(ShadowJNI.sent.contains("openAudioAnswer false"));
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}"); // question ended
        assertNull(shadowOf(room).getNextStartedActivity());

        // audio the student opened on the teacher's call stays open when the question ends
        order(29, "{\"optType\":1}");
        // The student accepts the teacher's audio call before a voice question. sent is cleared so
        // the final check shows that the question's end sends nothing.
        positive();
        ShadowJNI.sent.clear();
        order(9, "{\"ask_start\":1}");
        assertEquals("教师语音提问", ShadowToast.getTextOfLatestToast());
        // In landscape the chosen student gets the phone bar, not the answer panel. Ending the
        // question hides the bar and restores the full-screen title.
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        order(10, "{\"me\":true,\"stuName\":\"陈同学\",\"studentId\":1}");
        assertEquals(View.VISIBLE, room.findViewById(R.id.full_screen_phone).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.answer_layout).getVisibility());
        order(9, "{\"ask_start\":0}");
        assertEquals(View.GONE, room.findViewById(R.id.full_screen_phone).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.full_screen_title).getVisibility());
        assertEquals("[]", ShadowJNI.sent.toString());
    }

    // ---- helpers ----

    private Classroom demoRoom() {
        // Room 1 with teacher 101 matches the ids in the hungUp and flower calls above. The room
        // image is served from base.
        Classroom classroom = new Classroom();
        classroom.classRoomId = 1;
        classroom.teacherId = 101;
        classroom.classRoomName = "演示教室";
        classroom.classTopics = "课堂演示";
        classroom.roomImgUrl = base + "/files/img/room1.png";
        return classroom;
    }

    private static SharedPreferences prefs() {
        // dataCount lives in the "data" preferences, opened with mode 0, which is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    /** Enters the room and gives the board its surface. */
    private void enter(Classroom classroom) {
        // setup runs the activity through create, start, resume and visible. surface then gives
        // the board view a drawing surface, idle settles the startup work, and sent is cleared so
        // entry calls are not counted.
        controller = Robolectric.buildActivity(RoomActivity.class, new Intent().putExtra("CLASSROOM", classroom)).setup();
        room = controller.get();
        surface(room.findViewById(R.id.drawView));
        idle();
        ShadowJNI.sent.clear();
    }

    /** The room's two earlier pages, fetched from the server's page list into their page files. */
    private static void waitForServerPages() {
        // Waits until page files 0 and 1 both have content.
        waitFor(() -> TeachOnLineApplication.getPageFile(0).length() > 0 && TeachOnLineApplication.getPageFile(1).length() > 0);
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> type) {
        // Fails when the intent targets a different activity from the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    private void click(int id) {
        // Idles after each click so that work posted by the click has run before the checks.
        room.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int pixel(View view, int x, int y) {
        // shot renders the view into a bitmap, which is read at (x, y).
        return shot(view).getPixel(x, y);
    }

    /** The board view's colour at (x, y): white is the empty board. */
    private int ink(int x, int y) {
        return pixel(room.findViewById(R.id.drawView), x, y);
    }

    /** Whether anything but the empty board shows in the rectangle. */
    private boolean inked(int left, int top, int width, int height) {
        // Scans column by column and returns at the first pixel that is not opaque white. width
        // and height are exclusive bounds.
        Bitmap bitmap = shot(room.findViewById(R.id.drawView));
        for (int x = left; x < left + width; x++) {
            for (int y = top; y < top + height; y++) {
                if (bitmap.getPixel(x, y) != 0xFFFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void serverPageFilesKeepEveryTextAndLongImagePaths() throws Exception {
        // The URL is longer than 127 bytes, so its length, stored in one byte, is negative as a
        // signed Java byte and reads correctly only as unsigned.
        String url = base + "/files/img/" + "m".repeat(120) + ".png"; // longer than 127 bytes
        byte[] text = "甲".getBytes("gb2312");
        byte[] path = url.getBytes("utf-8");
        // The size is a 4-byte header, two text records of 20 fixed bytes (four ints and two
        // shorts) plus the text, another 4-byte header, then 13 fixed bytes (an int, a long and a
        // length byte) plus the path.
        ByteBuffer file = ByteBuffer.allocate(4 + 2 * (20 + text.length) + 4 + 13 + path.length).order(ByteOrder.LITTLE_ENDIAN);
        // Each record header is a kind short followed by a body-length short, both little-endian.
        file.putShort((short) 16).putShort((short) (2 * (20 + text.length)));
        // Two text records, at x 100 and x 300, so the page has to keep more than one text.
        for (int x = 100; x <= 300; x += 200) {
            file.putInt(x).putInt(100).putInt(200).putInt(50).putShort((short) 40).putShort((short) text.length).put(text);
        }
        file.putShort((short) 13).putShort((short) (13 + path.length)).putInt(7).putLong(0).put((byte) path.length).put(path);
        File served = File.createTempFile("page", ".dat");
        Files.write(served.toPath(), file.array());
        // The file is loaded as page 1. Reading page file 1 back must give two entries from
        // getImages and the long URL as the first text's path.
        DrawingLoader.loadDrawing(new FileInputStream(served), new ClassroomDrawing(), 1);
        ClassroomDrawing page = new ClassroomDrawing();
        BoardSerializer.readBoard(new FileInputStream(TeachOnLineApplication.getPageFile(1)), page);
        assertEquals(2, page.getImages().size());
        assertEquals(url, page.getTexts().get(0).path);
    }
}
