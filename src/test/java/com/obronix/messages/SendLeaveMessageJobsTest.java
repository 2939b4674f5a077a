/*
 * Sends leave messages from SendLeaMsgActivity and checks the list that the success dialog leads
 * to. The messages are typed text, an album image, a camera image and a held-to-record voice clip.
 * open builds the screen with a room and a tab, touch presses the record button at a chosen
 * height, and pick answers the image chooser with a device result. sentAndListed closes the
 * success dialog, loads the list and reads its first row. The second test goes through the
 * refusals: empty text, short and cancelled clips, a clip past the minute, no card, an unknown
 * room and no room.
 */
package com.obronix.messages;

import static com.obronix.AppHost.idle;
import static com.obronix.AppHost.next;
import static com.obronix.AppHost.text;
import static com.obronix.AppHost.waitFor;
import static com.obronix.messages.LeaveMessageListJobsTest.row;
import static com.obronix.messages.LeaveMessageListJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.ui.MyLeaMessageActivity;
import com.obronix.ui.RoomLeaMessageActivity;
import com.obronix.ui.SendLeaMsgActivity;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Issue 11, job 3: sending a text, an image from the album or the camera, and a voice clip. */
@RunWith(RobolectricTestRunner.class)
public class SendLeaveMessageJobsTest {

    @Before
    public void signIn() {
        ApiServer.start();
        // a student of its own: what it sends leaves the seed student's messages as the list tests read them
        TeachOnLineApplication.userId = ShadowJNI.studentId("sender@example.com");
        // With the card mounted, clips are written under the external storage folder, which the
        // clip check later lists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its card
    }

    private static SendLeaMsgActivity open(int room, int tab) {
        // The tab decides which list the success dialog opens: tab 2 leads to the room's messages
        // and tab 1 to the student's own, as the tests show.
        Intent intent = new Intent().putExtra("crid", room).putExtra("tab", tab);
        SendLeaMsgActivity activity = Robolectric.buildActivity(SendLeaMsgActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Touches the screen at the record button (dy above or below its middle), as the finger would. */
    private static void touch(SendLeaMsgActivity activity, int action, int dy) {
        View button = activity.findViewById(R.id.btn_rcd);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] + 10, at[1] + button.getHeight() / 2 + dy, 0));
        // Lets the screen's handlers run before the next touch.
        idle();
    }

    /** Answers the picker dialog's choice (album or camera) with the device's result. */
    private static void pick(SendLeaMsgActivity activity, int choice, Intent result) {
        activity.findViewById(R.id.ivmsg).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Takes the chooser's request and feeds back RESULT_OK with the given data, as the album
        // or camera app would; the preview image must then be visible.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview).getVisibility());
    }

    /** Waits for the success dialog, takes its button and returns the first row of the list it opens. */
    private static String sentAndListed(SendLeaMsgActivity activity, Class<? extends Activity> list) throws Exception {
        // Waits until the success dialog has been both created and shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing the success button closes the sender and starts the list screen.
        assertTrue(activity.isFinishing());
        Intent next = next(activity);
        assertEquals(list.getName(), next.getComponent().getClassName());
        // Clears the dialog record, so the next send's wait sees only its own dialog.
        ShadowAlertDialog.reset();
        ListView listed = Robolectric.buildActivity(list, next).setup().get().findViewById(R.id.mylealist);
        waitFor(() -> rows(listed) > 0);
        // Row 0 holds the newest message, which is the one just sent; images and clips show as
        // labels rather than content.
        return text(row(listed, 0), R.id.question);
    }

    private static File picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG, enough for the screen to read and send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void textImageAndVoiceAreSentAndListed() throws Exception {
        SendLeaMsgActivity text = open(2, 2); // from the classroom's messages
        ((EditText) text.findViewById(R.id.leamsg_content)).setText("函数图像怎么画？");
        text.findViewById(R.id.send_bt).performClick();
        // Room 2 from tab 2, so the room list opens and the text is its first question.
        assertEquals("函数图像怎么画？", sentAndListed(text, RoomLeaMessageActivity.class));

        SendLeaMsgActivity album = open(2, 1); // from my messages
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "DCIM"), "photo.png");
        Uri uri = Uri.parse("content://com.android.gallery3d.provider/images/7"); // the album app's answer
        shadowOf(album.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        // The album's cursor gives the photo's path for every column, so whichever column the
        // screen asks for leads to the file.
        shadowOf(album.getContentResolver()).setCursor(uri, new BaseCursor() { // the album's row for it
            @Override public int getCount() { return 1; }
            @Override public void registerContentObserver(ContentObserver observer) { }
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        pick(album, R.id.album, new Intent().setData(uri));
        album.findViewById(R.id.send_bt).performClick();
        assertEquals("[点击查看图片]", sentAndListed(album, MyLeaMessageActivity.class));

        // The camera image's folder is created first, as the app's caches would.
        new File(Environment.getExternalStorageDirectory(), "oits").mkdirs(); // the app's folder, made by its caches
        SendLeaMsgActivity camera = open(4, 1);
        pick(camera, R.id.camera, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        camera.findViewById(R.id.send_bt).performClick();
        assertEquals("[点击查看图片]", sentAndListed(camera, MyLeaMessageActivity.class));

        SendLeaMsgActivity voice = open(4, 2);
        touch(voice, MotionEvent.ACTION_DOWN, 0);
        // 13 steps of 200 ms give 2.6 s of holding, and the looper runs each step so the record
        // timer ticks.
        for (int i = 0; i < 13; i++) { // held for 2.6 s
            Thread.sleep(200);
            idle();
        }
        touch(voice, MotionEvent.ACTION_UP, 0);
        assertEquals("[播放语音]", sentAndListed(voice, RoomLeaMessageActivity.class));
    }

    @Test
    public void emptyShortCancelledLongFailedAndRoomlessSends() throws Exception {
        SendLeaMsgActivity activity = open(2, 2);
        activity.findViewById(R.id.send_bt).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        touch(activity, MotionEvent.ACTION_DOWN, 0);
        touch(activity, MotionEvent.ACTION_UP, 0);
        // A press released at once is too short and is not sent.
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        touch(activity, MotionEvent.ACTION_DOWN, 0);
        // Releasing 300 pixels above the button cancels the clip.
        touch(activity, MotionEvent.ACTION_UP, -300); // released above the button
        assertEquals("已取消发送", ShadowToast.getTextOfLatestToast());
        File[] clips = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("recaudio_"));
        // Neither the short clip nor the cancelled one leaves a file on the card.
        assertEquals(0, clips.length);

        touch(activity, MotionEvent.ACTION_DOWN, 0); // at once held again, past the minute: stops and goes out once
        // The timer label reads "0:0" once recording has started.
        waitFor(() -> "0:0".equals(text(activity.getWindow().getDecorView(), R.id.audio_time)));
        Field seconds = SendLeaMsgActivity.class.getDeclaredField("recordSeconds");
        seconds.setAccessible(true);
        // Setting the private seconds count to 59.5 puts the clip half a second from the minute,
        // where recording stops and the clip is sent without a release.
        seconds.setFloat(activity, 59.5f);
        // The sleep holds the main looper, so every stop the timers post piles up; the one-dialog
        // check after the release shows that the clip is sent only once.
        Thread.sleep(1000); // the main looper waits, so every stop the timers send is queued
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Thread.sleep(500);
        idle();
        touch(activity, MotionEvent.ACTION_UP, 0);
        // Shown dialogs build up over the whole test, so one AlertDialog means exactly one
        // success.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count());

        // With the card unmounted, the short and cancel paths must give the same toasts while
        // clips are written elsewhere.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // no card: clips go to the temp folder
        SendLeaMsgActivity noCard = open(2, 2);
        touch(noCard, MotionEvent.ACTION_DOWN, 0);
        touch(noCard, MotionEvent.ACTION_UP, 0);
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        touch(noCard, MotionEvent.ACTION_DOWN, 0);
        touch(noCard, MotionEvent.ACTION_UP, -300);
        assertEquals("已取消发送", ShadowToast.getTextOfLatestToast());

        SendLeaMsgActivity noSuchRoom = open(99, 2);
        ((EditText) noSuchRoom.findViewById(R.id.leamsg_content)).setText("有人吗？");
        noSuchRoom.findViewById(R.id.send_bt).performClick();
        // Room 99 is unknown to the API: the send fails with a toast, and no second success dialog
        // appears.
        waitFor(() -> "留言失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count());

        // Without a crid the screen shows the busy toast and closes.
        Activity noRoom = Robolectric.buildActivity(SendLeaMsgActivity.class).setup().get();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertTrue(noRoom.isFinishing());
    }
}
