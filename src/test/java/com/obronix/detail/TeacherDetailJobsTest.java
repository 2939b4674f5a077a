/*
 * Checks TeacherDetailActivity for a classroom taken from the classroom list, with the server
 * running and a seeded student signed in. The screen's list has a header row with the teacher, the
 * room and its records, then one row per room. The test reads these rows through the adapter and
 * waits for rows and pictures that come after network replies. Clicks are checked through the
 * intent each one starts, read with AppHost.next, and through toasts and dialogs. The last part
 * signs in as another student to apply for a room.
 */
package com.obronix.detail;

import static com.obronix.AppHost.classroom;
import static com.obronix.AppHost.next;
import static com.obronix.AppHost.text;
import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.Classroom;
import com.obronix.net.ImageCache;
import com.obronix.ui.CourseListActivity;
import com.obronix.ui.RoomActivity;
import com.obronix.ui.RoomLeaMessageActivity;
import com.obronix.ui.TeacherDetailActivity;
import com.oitor.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7, job 1: a classroom's details, with the student signed in and the web API stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailJobsTest {

    @Before
    public void signIn() {
        ApiServer.start();
        TeachOnLineApplication.userId = ShadowJNI.studentId("student@example.com");
    }

    private static TeacherDetailActivity open(int roomId) {
        // The classroom goes in under the extra named teacherId, as the screen reads it.
        Intent intent = new Intent().putExtra("teacherId", classroom(roomId));
        return Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTeacherMaterialsRecordsAndRoomsAndTheButtonsAct() throws Exception {
        TeacherDetailActivity activity = open(2);
        ListView list = activity.findViewById(R.id.classroom_teach);
        // Three rows: the header and then the two rooms checked below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ListAdapter rows = list.getAdapter();
        View header = rows.getView(0, null, list);
        LinearLayout records = header.findViewById(R.id.layout);
        // The header fills in its three records and the teacher's picture only after further
        // replies, so both are waited for.
        waitFor(() -> records.getChildCount() == 3
                && ((ImageView) header.findViewById(R.id.teacher_image)).getDrawable() != null);
        assertEquals("王老师", text(header, R.id.teacher_name));
        assertEquals("十年初高中数学教学经验", text(header, R.id.teacher_discrible));
        assertEquals("初中数学提高班", text(header, R.id.classroom_name));
        assertEquals("函数与几何综合提高", text(header, R.id.room_discrible));
        assertEquals(5f, ((RatingBar) header.findViewById(R.id.ratingbar)).getRating(), 0f);
        View record = records.getChildAt(2);
        assertEquals("第3课 一次函数的应用 行程问题 60分钟", text(record, R.id.classHour) + " "
                + text(record, R.id.classTopics) + " " + text(record, R.id.classTime) + " " + text(record, R.id.duration));

        ViewPager pager = activity.findViewById(R.id.viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        // page_text sits outside the list and is found through the decor view; it shows the
        // pager's page over the total, going from 1/2 to 2/2 after setCurrentItem(1).
        assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.page_text));
        pager.setCurrentItem(1);
        assertEquals("2/2", text(activity.getWindow().getDecorView(), R.id.page_text));

        View demoRoom = rows.getView(1, null, list);
        assertEquals("演示教室", text(demoRoom, R.id.classroom_name));
        // A room row's courseware button starts a screen with that room, whose classroom and
        // teacher ids are checked.
        demoRoom.findViewById(R.id.courseware_bt).performClick();
        Classroom opened = (Classroom) next(activity).getSerializableExtra("CLASSROOM");
        assertEquals(1, opened.classRoomId);
        assertEquals(101, opened.teacherId);
        View roomRow = rows.getView(2, null, list);
        waitFor(() -> ((ImageView) roomRow.findViewById(R.id.classroom_image)).getDrawable() != null);
        ImageCache.clear(); // the demo room's picture has to come again
        rows.getView(1, roomRow, list); // the row reused for the demo room shows no other room's picture
        assertEquals(null, ((ImageView) roomRow.findViewById(R.id.classroom_image)).getDrawable());

        header.findViewById(R.id.req_btn).performClick(); // joined already: enters
        Intent enter = next(activity);
        assertEquals(RoomActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(2, ((Classroom) enter.getSerializableExtra("CLASSROOM")).classRoomId);
        // The header's courseware button opens the course list instead.
        header.findViewById(R.id.courseware_bt).performClick();
        assertEquals(CourseListActivity.class.getName(), next(activity).getComponent().getClassName());
        // shars shows an item dialog whose first item is the text to share, which names the
        // classroom.
        activity.findViewById(R.id.shars).performClick();
        String shared = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        assertTrue(shared, shared.contains("好好学习初中数学提高班"));
        // titleImg_right opens the room's messages with the room id as crid.
        activity.findViewById(R.id.titleImg_right).performClick();
        Intent messages = next(activity);
        assertEquals(RoomLeaMessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(2, messages.getIntExtra("crid", -1));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        TeachOnLineApplication.userId = ShadowJNI.studentId("applicant@example.com"); // the seed student's rooms stay as seeded
        TeacherDetailActivity other = open(3); // not joined: the button applies
        ListView otherList = other.findViewById(R.id.classroom_teach);
        waitFor(() -> otherList.getAdapter() != null);
        TextView button = otherList.getAdapter().getView(0, null, otherList).findViewById(R.id.req_btn);
        button.performClick();
        // The reply to the application comes as a toast; after it the button's label turns to the
        // one for entering.
        waitFor(() -> "申请教室成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("进入教室", button.getText().toString());
    }
}
