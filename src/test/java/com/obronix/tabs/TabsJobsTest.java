/*
 * Tests the classroom tab screen and the screens it opens, under Robolectric. Each test signs in
 * first, then reads views, toasts and started intents. Helpers turn list positions into child
 * views: page takes a fragment from the tab pager and waits for its rows, row maps a data index
 * past the header and any scrolled-off children, names reads each row's classroom name, and tapRow
 * clicks with the position offset by the header. Started intents are read with AppHost.next, and
 * their Classroom extras with room. The @After hook calls AppHost.resetPaging because some tests
 * change the static RefreshListView.pageSize.
 */
package com.obronix.tabs;

import static com.obronix.AppHost.next;
import static com.obronix.AppHost.waitFor;
import static com.obronix.tabs.Tabs.click;
import static com.obronix.tabs.Tabs.roomList;
import static com.obronix.tabs.Tabs.rows;
import static com.obronix.tabs.Tabs.search;
import static com.obronix.tabs.Tabs.texts;
import static com.obronix.tabs.Tabs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.obronix.AppHost;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ShadowJNI;
import com.obronix.listitem.Classroom;
import com.obronix.net.ClassroomApi;
import com.obronix.ui.AboutActivity;
import com.obronix.ui.AllClassroomListFragment;
import com.obronix.ui.ClassRoomListTabActivity;
import com.obronix.ui.ClassroomListFragment;
import com.obronix.ui.CourseListActivity;
import com.obronix.ui.MyLeaMessageActivity;
import com.obronix.ui.RoomActivity;
import com.obronix.ui.RoomListActivity;
import com.obronix.ui.SearchActivity;
import com.obronix.ui.SettingActivity;
import com.obronix.ui.TeacherDetailActivity;
import com.obronix.view.ClearEditText;
import com.obronix.view.ColumnHorizontalScrollView;
import com.obronix.view.RefreshListView;
import com.oitor.phone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Issue 6: the classroom tabs, the sliding menu and settings, search and the classroom list screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {

    @Before
    public void signIn() {
        Tabs.signInStudent();
    }

    @After
    public void resetPaging() {
        AppHost.resetPaging();
    }

    private static ClassRoomListTabActivity openTabs() {
        // Each call builds a new tab activity through its full setup.
        return Robolectric.buildActivity(ClassRoomListTabActivity.class).setup().get();
    }

    /** The list on the given page of the all-classrooms pager, once its first page is in. */
    private static ListView page(ClassRoomListTabActivity tabs, int index, int rows) {
        ViewPager pager = tabs.findViewById(R.id.mViewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Takes the fragment from the adapter's getItem for that index, then waits until the
        // requested number of rows is laid out.
        ClassroomListFragment fragment = (ClassroomListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return roomList(fragment, rows);
    }

    private static View row(ListView list, int index) {
        // ListView children cover only the views from the first visible position on, so the child
        // index is header count plus index minus first visible position. With one header, index 2
        // and nothing scrolled off, that is child 3.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.classroom_name)).getText().toString());
        }
        return names;
    }

    private static void tapRow(ListView list, int index) {
        // The position passed counts header views, so data index 0 is position 1 when the list has
        // one header.
        list.performItemClick(row(list, index), list.getHeaderViewsCount() + index, 0);
    }

    private static Classroom room(Intent intent, String key) {
        return (Classroom) intent.getSerializableExtra(key);
    }

    @Test
    public void categoriesMakeTabsAndPagesAndKeepThemInStep() {
        ClassRoomListTabActivity tabs = openTabs();
        LinearLayout strip = tabs.findViewById(R.id.mRadioGroup_content);
        // Three categories give three tab views in the strip and three pager pages.
        waitFor(() -> strip.getChildCount() == 3);
        assertEquals(List.of("数学", "英语", "物理"), texts(strip));
        ViewPager pager = tabs.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 is the second category, and its list shows two classrooms.
        assertEquals(List.of("初中英语口语", "高考英语阅读"), names(page(tabs, 1, 2)));

        click(strip.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        // Clicking a tab moves the pager, toasts the tab's title and moves the selection to that
        // tab.
        assertEquals("英语", toast());
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        SlidingMenu menu = tabs.getSlidingMenu();
        // Away from the first page, the sliding menu opens from both sides, and touches on the
        // content above do not open it.
        assertEquals(SlidingMenu.LEFT_RIGHT, menu.getMode());
        assertEquals(SlidingMenu.TOUCHMODE_NONE, menu.getTouchModeAbove());

        pager.setCurrentItem(0);
        waitFor(() -> strip.getChildAt(0).isSelected());
        assertFalse(strip.getChildAt(1).isSelected());
        // Back on page 0, only the left menu remains, and a swipe anywhere on the content can open
        // it.
        assertEquals(SlidingMenu.LEFT, menu.getMode());
        assertEquals(SlidingMenu.TOUCHMODE_FULLSCREEN, menu.getTouchModeAbove());

        ((RadioButton) tabs.findViewById(R.id.myclass)).setChecked(true);
        ((RadioButton) tabs.findViewById(R.id.allclass)).setChecked(true);
        // Switching to my classes and back rebuilds the strip, so the test waits for a new
        // instance before counting its three tabs again.
        waitFor(() -> tabs.findViewById(R.id.mRadioGroup_content) != strip);
        LinearLayout again = tabs.findViewById(R.id.mRadioGroup_content);
        waitFor(() -> again.getChildCount() == 3);
        assertEquals(List.of("数学", "英语", "物理"), texts(again));
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    @Test
    public void tabsComeBackWhenTheScreenTurns() {
        ActivityController<ClassRoomListTabActivity> controller = Robolectric.buildActivity(ClassRoomListTabActivity.class).setup();
        waitFor(() -> ((LinearLayout) controller.get().findViewById(R.id.mRadioGroup_content)).getChildCount() == 3);
        // After the turn, the activity is read from the controller again, and the tab content must
        // hold exactly one child.
        AppHost.rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        ClassRoomListTabActivity tabs = controller.get();
        LinearLayout strip = tabs.findViewById(R.id.mRadioGroup_content);
        waitFor(() -> strip.getChildCount() == 3);
        assertEquals(List.of("数学", "英语", "物理"), texts(strip));
        assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.realtabcontent)).getChildCount());
    }

    @Test
    public void classroomListLoadsPageOneAndTheNextAtTheEnd() {
        RefreshListView.pageSize = 2;
        // Category 1 at two rows per page shows two rows first, then a third after reaching the
        // end.
        ListView list = PagingRulesTest.showCategory(1, 2);
        assertEquals(List.of("演示教室", "初中数学提高班"), names(list));
        PagingRulesTest.reachEnd(list);
        waitFor(() -> rows(list) == 3);
        assertEquals("高中数学冲刺", names(list).get(2));
    }

    @Test
    public void myClassroomsEnterTheRoomAndOpenDetailsAndCourses() {
        String user = "mine@example.com";
        Tabs.signIn(user, ShadowJNI.studentId(user));
        // A one-slot array lets the callbacks count replies, because a lambda cannot assign a
        // local int.
        int[] joined = new int[1];
        for (int room : new int[] {2, 4}) {
            // Joins rooms 2 and 4 before the tabs open, so the my-classes list has both.
            ClassroomApi.applyClassroom(TeachOnLineApplication.userId, room, 0, (ok, reply) -> joined[0]++);
        }
        waitFor(() -> joined[0] == 2);
        ClassRoomListTabActivity tabs = openTabs();
        ((RadioButton) tabs.findViewById(R.id.myclass)).setChecked(true);
        waitFor(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof AllClassroomListFragment);
        ListView list = tabs.findViewById(R.id.realtabcontent).findViewById(R.id.roomlist);
        // Waiting for more than two child views ensures both rows have views before names reads
        // them.
        waitFor(() -> rows(list) == 2 && list.getChildCount() > 2);
        assertEquals(List.of("初中数学提高班", "初中英语口语"), names(list));

        tapRow(list, 0);
        Intent enter = next(tabs);
        assertEquals(RoomActivity.class.getName(), enter.getComponent().getClassName());
        // Row 0 enters room 2 and passes the Classroom under CLASSROOM.
        assertEquals(2, room(enter, "CLASSROOM").classRoomId);
        click(row(list, 1).findViewById(R.id.classroom_image));
        Intent details = next(tabs);
        assertEquals(TeacherDetailActivity.class.getName(), details.getComponent().getClassName());
        // The teacher-detail intent carries the whole Classroom under teacherId, so its
        // classRoomId is what is checked.
        assertEquals(4, room(details, "teacherId").classRoomId);
        click(row(list, 1).findViewById(R.id.courseware_bt));
        Intent courses = next(tabs);
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(4, room(courses, "CLASSROOM").classRoomId);
    }

    @Test
    public void classroomRowShowsTheRoomAndApplyingSwapsTheIcon() {
        String user = "rows@example.com";
        Tabs.signIn(user, ShadowJNI.studentId(user));
        ClassRoomListTabActivity tabs = openTabs();
        // A fresh user sees three rooms on page 0. Row 0 is the demo room, marked as in class, and
        // row 2 is a room not yet joined.
        ListView list = page(tabs, 0, 3);
        View demoRow = row(list, 0);
        assertEquals(List.of("演示教室", "王老师", "每天 10:00"), texts(demoRow.findViewById(R.id.myclass_item)));
        assertTrue(demoRow.findViewById(R.id.inclass).isShown());
        View row = row(list, 2);
        assertFalse(row.findViewById(R.id.inclass).isShown());
        assertTrue(row.findViewById(R.id.add_class).isShown());
        assertFalse(row.findViewById(R.id.courseware_bt).isShown());

        // Tapping a room not yet joined shows a toast saying the user must apply first.
        tapRow(list, 2);
        assertEquals("请先申请加入该教室，而后才可以进入上课", Tabs.toast());
        click(row.findViewById(R.id.add_class));
        waitFor(() -> "申请教室成功".equals(Tabs.toast()));
        // A successful application hides the apply icon and shows the courseware button in the
        // same row view.
        assertFalse(row.findViewById(R.id.add_class).isShown());
        assertTrue(row.findViewById(R.id.courseware_bt).isShown());
        tapRow(list, 2);
        // Once joined, tapping row 2 enters room 3.
        assertEquals(3, room(next(tabs), "CLASSROOM").classRoomId);
    }

    @Test
    public void demoAccountMayNotApplyAndEntersOnlyTheDemoRoom() {
        // Signs in as the demo account, with user id -1 and the name demo.
        Tabs.signIn("demo", -1);
        ClassRoomListTabActivity tabs = openTabs();
        ListView list = page(tabs, 0, 3);
        click(row(list, 2).findViewById(R.id.add_class));
        assertEquals("演示账号不能申请加入教室", Tabs.toast());
        tapRow(list, 1);
        assertEquals("演示账号只能登陆演示教室", Tabs.toast());
        // No intent follows the refused tap, while row 0, the demo room with id 1, is entered.
        assertEquals(null, next(tabs));
        tapRow(list, 0);
        assertEquals(1, room(next(tabs), "CLASSROOM").classRoomId);
    }

    @Test
    public void eachDayTheTabsOpenAddsOneDayOfUse() {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        openTabs();
        openTabs();
        // Two opens on the same day count as one day.
        assertEquals(1, data.getInt("dataCount", 0));
        // The stored date is today's, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), data.getString("beforeDate", null));
        // Moving the stored date back makes the next open count as a new day, which raises the
        // count to 2.
        data.edit().putString("beforeDate", "2000-01-01").commit();
        openTabs();
        assertEquals(2, data.getInt("dataCount", 0));
    }

    @Test
    public void menuIconOpensAndClosesTheSettingsMenu() {
        ClassRoomListTabActivity tabs = openTabs();
        View menuFrame = tabs.findViewById(R.id.menu_frame);
        // The menu frame stays hidden until the menu icon opens the sliding menu, which also shows
        // the signed-in user's name.
        assertFalse(menuFrame.isShown());
        click(tabs.findViewById(R.id.meun_icon));
        assertTrue(tabs.getSlidingMenu().isMenuShowing());
        assertTrue(menuFrame.isShown());
        assertEquals(Tabs.STUDENT, ((TextView) tabs.findViewById(R.id.stuName)).getText().toString());
        click(tabs.findViewById(R.id.leavMsg));
        assertEquals(MyLeaMessageActivity.class.getName(), next(tabs).getComponent().getClassName());
        click(tabs.findViewById(R.id.aboutwe));
        assertEquals(AboutActivity.class.getName(), next(tabs).getComponent().getClassName());
        click(tabs.findViewById(R.id.meun_icon));
        assertFalse(menuFrame.isShown());
        // The menu is opened again so back_login can be clicked, which finishes the tab activity.
        click(tabs.findViewById(R.id.meun_icon));
        click(tabs.findViewById(R.id.back_login));
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void settingsAndAboutShowTheirTitlesAndGoBack() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both screens put their title and back button in a custom action bar view, so both are
        // looked up there.
        View bar = settings.getActionBar().getCustomView();
        assertEquals("设置", ((TextView) bar.findViewById(R.id.title_name)).getText().toString());
        click(settings.findViewById(R.id.aboutwe));
        assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.leavMsg));
        assertEquals(MyLeaMessageActivity.class.getName(), next(settings).getComponent().getClassName());
        click(bar.findViewById(R.id.back));
        assertTrue(settings.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        bar = about.getActionBar().getCustomView();
        assertEquals("关于我们", ((TextView) bar.findViewById(R.id.title_name)).getText().toString());
        click(bar.findViewById(R.id.back));
        assertTrue(about.isFinishing());
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndFiltersIt() {
        ClassRoomListTabActivity tabs = openTabs();
        click(tabs.findViewById(R.id.search));
        Intent intent = next(tabs);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search screen is built from the intent the tabs started, as a real tap would build
        // it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ClearEditText input = search.findViewById(R.id.search);

        search(search, input, "英语");
        ListView results = search.findViewById(R.id.realtabcontent).findViewById(R.id.roomlist);
        waitFor(() -> rows(results) == 2 && results.getChildCount() > 2);
        assertEquals(List.of("初中英语口语", "高考英语阅读"), names(results));
        search(search, input, "没有这个");
        // A keyword with no match shows the no-result toast.
        waitFor(() -> "没有您要搜索的教室".equals(Tabs.toast()));
        search(search, input, "英语");

        click(input);
        ListView history = search.findViewById(R.id.auto_listview);
        waitFor(() -> history.getChildCount() == 2);
        // Each history row gives its keyword and a + text, latest first. 英语 appears once although
        // it was searched twice.
        assertEquals(List.of("英语", "+", "没有这个", "+"), texts(history));
        input.setText("没");
        // Typing 没 keeps the one entry that starts with it.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals(List.of("没有这个", "+"), texts(history));
        input.setText("");
        waitFor(() -> history.getChildCount() == 2);
        // Tapping an entry fills the input and searches again. The results list is looked up anew
        // inside the wait, because the view shown may be a different one.
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("英语", input.getText().toString());
        waitFor(() -> {
            ListView again = search.findViewById(R.id.realtabcontent).findViewById(R.id.roomlist);
            return again != null && rows(again) == 2;
        });

        // Cancel finishes the search screen.
        click(search.findViewById(R.id.cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void roomListScreenListsThePageOneClassrooms() {
        RoomListActivity screen = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.roomlist);
        // The room list screen shows six classrooms with the demo room first, and hides its
        // preparing placeholder.
        waitFor(() -> rows(list) == 6 && list.getChildCount() > 2);
        assertEquals("演示教室", ((TextView) row(list, 0).findViewById(R.id.classroom_name)).getText().toString());
        assertFalse(screen.findViewById(R.id.loadclassroom_preparing).isShown());
    }

    @Test
    public void tabsThatFitTheScreenShowNoArrows() {
        ClassRoomListTabActivity tabs = openTabs();
        LinearLayout strip = tabs.findViewById(R.id.mRadioGroup_content);
        waitFor(() -> strip.getChildCount() == 3);
        ((ColumnHorizontalScrollView) tabs.findViewById(R.id.mColumnHorizontalScrollView)).updateArrows();
        assertEquals(View.GONE, tabs.findViewById(R.id.shade_left).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.shade_right).getVisibility());
    }
}
