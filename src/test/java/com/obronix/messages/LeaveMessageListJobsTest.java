/*
 * Checks the leave-message lists and the image viewer against the local web API started by
 * ApiServer. Rows are read through the adapter, which holds a pull-down header and a load-more
 * footer around the message rows. Paging happens by scrolling to the end or by dragging down from
 * the top. RefreshListView.pageSize is static, so the tests set it to 2 and resetPaging puts it
 * back after each test.
 */
package com.obronix.messages;

import static com.obronix.AppHost.idle;
import static com.obronix.AppHost.next;
import static com.obronix.AppHost.text;
import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obronix.AppHost;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.ui.ImageShowActivity;
import com.obronix.ui.MyLeaMessageActivity;
import com.obronix.ui.RoomLeaMessageActivity;
import com.obronix.ui.SendLeaMsgActivity;
import com.obronix.view.RefreshListView;
import com.oitor.phone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, jobs 1, 2 and 4: the message lists and the image viewer, with the web API stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageListJobsTest {

    /**
     * The API's base URL, from which the image addresses the screens must open are built.
     */
    private String base;

    @Before
    public void signIn() {
        base = ApiServer.start();
        // The seed student whose four messages the own-messages list shows.
        TeachOnLineApplication.userId = ShadowJNI.studentId("student@example.com");
        // The device plays the clip: Robolectric's player only needs to know its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void resetPaging() {
        AppHost.resetPaging();
    }

    /** The rows on the list, without the pull-down header and the load-more footer. */
    static int rows(ListView list) {
        // Two adapter items are the header and the footer, so 4 items mean 2 messages.
        return list.getAdapter().getCount() - 2;
    }

    static View row(ListView list, int index) {
        // Index 0 is the first message, at adapter position 1 after the header; getView builds a
        // fresh view on each call.
        return list.getAdapter().getView(index + 1, null, list);
    }

    private static void drag(ListView list, int action, int y) {
        // A single touch at x 20 and the given y, with down time 0 and the current uptime as its
        // event time.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, y, 0));
    }

    @Test
    public void myMessagesPageReloadPlayShowAndOpenTheSendScreen() throws Exception {
        RefreshListView.pageSize = 2; // the student's four messages on two pages
        MyLeaMessageActivity activity = Robolectric.buildActivity(MyLeaMessageActivity.class).setup().get();
        RefreshListView list = activity.findViewById(R.id.mylealist);
        // With pageSize 2, the first page holds the two newest messages.
        waitFor(() -> rows(list) == 2);
        View latest = row(list, 0);
        assertEquals("初中英语口语 李老师 2015-03-09 18:00 下节课讲什么？", text(latest, R.id.classroom_name) + " "
                + text(latest, R.id.teacher_name) + " " + text(latest, R.id.send_time) + " " + text(latest, R.id.question));
        View voice = row(list, 1);
        assertEquals("[播放语音] [点击查看图片]", text(voice, R.id.question) + " " + text(voice, R.id.answer));

        // Scrolling to the last item and then reporting an idle scroll state loads the next page,
        // which appends two rows.
        list.setSelection(list.getCount() - 1); // scrolled to the end
        idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 4);
        list.setSelection(0);
        idle();
        // A drag from y 10 to 1000 at the top reloads page one and replaces the list, so it is
        // back to two rows.
        drag(list, MotionEvent.ACTION_DOWN, 10); // pulled down at the top: page one again
        drag(list, MotionEvent.ACTION_MOVE, 10);
        drag(list, MotionEvent.ACTION_MOVE, 1000);
        drag(list, MotionEvent.ACTION_UP, 1000);
        waitFor(() -> rows(list) == 2);

        // The row view built before the reload still plays: the first tap starts the shared player
        // and the second stops it.
        voice.findViewById(R.id.question).performClick();
        waitFor(() -> TeachOnLineApplication.mediaPlayer.isPlaying());
        voice.findViewById(R.id.question).performClick();
        waitFor(() -> !TeachOnLineApplication.mediaPlayer.isPlaying());
        voice.findViewById(R.id.answer).performClick();
        Intent image = next(activity);
        assertEquals(ImageShowActivity.class.getName(), image.getComponent().getClassName());
        // The answer's image link is the API base followed by the file path.
        assertEquals(base + "/files/img/msg1.png", image.getStringExtra("url"));

        // Position 2 is the voice row after the header; it opens the send screen for its
        // classroom, crid 4, and the list closes.
        list.performItemClick(voice, 2, 2);
        Intent send = next(activity);
        assertEquals(SendLeaMsgActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(4, send.getIntExtra("crid", -1));
        assertTrue(activity.isFinishing());

        Activity again = Robolectric.buildActivity(MyLeaMessageActivity.class).setup().get();
        // The back key also closes the list.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void roomMessagesListAndOpenTheSendScreenOrCloseWithoutRoom() throws Exception {
        RefreshListView.pageSize = 2;
        MyLeaMessageActivity mine = Robolectric.buildActivity(MyLeaMessageActivity.class).setup().get();
        RefreshListView paged = mine.findViewById(R.id.mylealist);
        waitFor(() -> rows(paged) == 2);
        // The other list stands at its second page, yet the room list below still starts at page
        // one with two rows.
        paged.setSelection(paged.getCount() - 1); // another list at its second page
        idle();
        paged.onScrollStateChanged(paged, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(paged) == 4);
        Intent room = new Intent().putExtra("crid", 2);
        // Room 2 is passed as the crid extra.
        RoomLeaMessageActivity activity = Robolectric.buildActivity(RoomLeaMessageActivity.class, room).setup().get();
        ListView list = activity.findViewById(R.id.mylealist);
        waitFor(() -> rows(list) == 2);
        assertEquals("[点击查看图片]", text(row(list, 0), R.id.question));
        assertEquals("一次函数的斜率怎么求？", text(row(list, 1), R.id.question));
        activity.findViewById(R.id.titleText_right).performClick(); // "留言"
        Intent send = next(activity);
        assertEquals(SendLeaMsgActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(2, send.getIntExtra("crid", -1));

        // Without a crid the screen shows the server-busy toast and closes.
        Activity noRoom = Robolectric.buildActivity(RoomLeaMessageActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("服务器忙"));
        assertTrue(noRoom.isFinishing());
    }

    @Test
    public void imageShowsOnceLoadedAndATapCloses() throws Exception {
        Intent intent = new Intent().putExtra("url", base + "/files/img/msg1.png");
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.login_logSvring);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.ImageView01)).getDrawable() != null);
        // The loading view is hidden once the image is set.
        assertEquals(View.GONE, loading.getVisibility());
        activity.findViewById(R.id.FrameLayout01).performClick();
        assertTrue(activity.isFinishing());
    }
}
