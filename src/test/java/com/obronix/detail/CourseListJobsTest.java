/*
 * Checks CourseListActivity's list of a classroom's courses against the web API server, signed in
 * as the seeded student. open passes the classroom as the classroom list returns it and waits for
 * the first rows. row builds a row view from the adapter, and click performs an item click with it
 * so that the started screen can be read with AppHost.next. The last test drives CourseAdapter
 * directly to check that a reused row never keeps another course's cover.
 */
package com.obronix.detail;

import static com.obronix.AppHost.classroom;
import static com.obronix.AppHost.next;
import static com.obronix.AppHost.text;
import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.CourseAdapter;
import com.obronix.listitem.CourseItem;
import com.obronix.net.ImageCache;
import com.obronix.ui.CourseListActivity;
import com.obronix.ui.PlayCourseActivity;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 7, job 2: a classroom's course list, and the price rule before a course opens. */
@RunWith(RobolectricTestRunner.class)
public class CourseListJobsTest {

    @Before
    public void signIn() {
        ApiServer.start();
        // userId is the user that AppHost.classroom and the screen's requests are made for.
        TeachOnLineApplication.userId = ShadowJNI.studentId("student@example.com");
    }

    private static CourseListActivity open(int roomId) {
        Intent intent = new Intent().putExtra("CLASSROOM", classroom(roomId));
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.courselist);
        // The courses arrive after real I/O, so the looper is run until the adapter has rows.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    private static View row(CourseListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.courselist);
        // A fresh row each time, with no view to reuse, so it reflects the item's current state.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(CourseListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.courselist);
        // The position serves as the row id as well.
        list.performItemClick(row(activity, position), position, position);
    }

    @Test
    public void coursesShowAndOpenAsBoardReplayOrVideo() throws Exception {
        CourseListActivity activity = open(2);
        View first = row(activity, 0);
        assertEquals("王老师 一次函数的图像 免费", text(first, R.id.teacher_name) + " "
                + text(first, R.id.courseTopics) + " " + text(first, R.id.price));
        waitFor(() -> ((ImageView) row(activity, 0).findViewById(R.id.course_image)).getDrawable() != null);

        click(activity, 0); // board-type course (type 4)
        Intent play = next(activity);
        assertEquals(PlayCourseActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, ((CourseItem) play.getSerializableExtra("couInfo")).id);
        click(activity, 2); // a video
        Intent video = next(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertTrue(video.getDataString().endsWith("/files/course/lesson3.mp4"));
    }

    /**
     * The course at position 1 has a price. Unpaid, a click shows a toast and starts nothing;
     * after ApiServer.markPaid(2) the list marks it as paid and it opens, while the free course
     * keeps its free label.
     */
    @Test
    public void pricedCourseOpensOnlyOncePaid() throws Exception {
        CourseListActivity unpaid = open(2);
        assertEquals("￥9.9", text(row(unpaid, 1), R.id.price));
        click(unpaid, 1);
        assertEquals("请到网站上去支付", ShadowToast.getTextOfLatestToast());
        assertNull(next(unpaid));

        ApiServer.markPaid(2);
        // A new screen is opened so that the list is fetched again, now with the payment.
        CourseListActivity paid = open(2);
        assertEquals("已支付", text(row(paid, 1), R.id.price));
        click(paid, 1);
        assertEquals(2, ((CourseItem) next(paid).getSerializableExtra("couInfo")).id);
        assertEquals("免费", text(row(paid, 0), R.id.price));
    }

    /**
     * A row reused for a course whose cover cannot load must not keep or later get the first
     * course's cover.
     */
    @Test
    public void aReusedRowShowsNoCoverOfAnotherCourse() {
        CourseItem covered = new CourseItem();
        // start's return value serves as the server's base URL for the cover URLs.
        covered.thumbImgUrl = ApiServer.start() + "/files/img/material1.png";
        CourseItem coverless = new CourseItem();
        coverless.thumbImgUrl = ApiServer.start() + "/files/img/missing.png";
        CourseAdapter adapter = new CourseAdapter(RuntimeEnvironment.getApplication(), List.of(covered, coverless));
        // An empty cache makes the first cover load over the network, so it is still coming when
        // the row is reused.
        ImageCache.clear();
        View row = adapter.getView(0, null, null);
        ImageView cover = row.findViewById(R.id.course_image);
        adapter.getView(1, row, null); // reused before the first cover has come
        // Once the first cover is in the cache its late load has finished, yet the reused row
        // still shows no picture.
        waitFor(() -> ImageCache.decodeCached(covered.thumbImgUrl) != null);
        assertNull(cover.getDrawable());
        adapter.getView(0, row, null); // the cover is cached now
        assertNotNull(cover.getDrawable());
        adapter.getView(1, row, null);
        assertNull(cover.getDrawable());
    }
}
