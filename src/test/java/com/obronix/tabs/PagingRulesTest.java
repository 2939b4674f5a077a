/*
 * Runs each test's RefreshListView paging inside a bare FragmentActivity, for the signed-in
 * student's classrooms. showCategory builds one list and waits for page one, reachEnd scrolls to
 * the last row and reports the idle scroll state by hand, and pullDown replays a downward drag as
 * touch events. The tests then wait on row counts, currentPage or the latest toast. Page size is
 * the static RefreshListView.pageSize, so tests set it before building a list, and resetPaging
 * runs after every test.
 */
package com.obronix.tabs;

import static com.obronix.AppHost.waitFor;
import static com.obronix.tabs.Tabs.roomList;
import static com.obronix.tabs.Tabs.rows;
import static com.obronix.tabs.Tabs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obronix.AppHost;
import com.obronix.ui.ClassroomListFragment;
import com.obronix.view.RefreshListView;
import com.oitor.phone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The paging every classroom list shares (ClassroomListFragment here): page one, more, the end, reload, errors. */
@RunWith(RobolectricTestRunner.class)
public class PagingRulesTest {

    @Before
    public void signIn() {
        Tabs.signInStudent();
        // Set after signInStudent because that call runs AppHost.resetPaging. With two rows per
        // page, category 1 shows two rows first and a third after one more page.
        RefreshListView.pageSize = 2;
    }

    @After
    public void resetPaging() {
        AppHost.resetPaging();
    }

    /** One category's list as the tab pager holds it (its category in the "id" argument), shown on its own. */
    static ListView showCategory(int category, int rows) {
        // Each call makes its own host activity, so two lists shown in one test sit in separate
        // activities.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassroomListFragment fragment = new ClassroomListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", category);
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Returns once the list holds the expected rows and has more than one child view laid out,
        // so callers can read rows at once.
        return roomList(fragment, rows);
    }

    /** The list is scrolled to its last row and comes to rest there. */
    static void reachEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // Waits for layout to show the last position, then sends the idle scroll state directly,
        // because setSelection moves the list without a scroll-state callback.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((RefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pullDown(ListView list) {
        // All four events share one timestamp. The drag runs from y 10 to y 800, a 790-pixel pull,
        // with a first move at the start point.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 800, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 800, 0));
    }

    @Test
    public void moreLoadsUntilTheLastPageThenSaysNoMore() {
        ListView list = showCategory(1, 2);
        reachEnd(list);
        waitFor(() -> rows(list) == 3);
        // Two rows per page and three rows in all, so page two held the one remaining row.
        assertEquals(2, ((RefreshListView) list).currentPage);
        ShadowToast.reset();
        reachEnd(list);
        assertEquals("没有数据了", toast());
        // A request past the last page leaves currentPage at 2 and shows the no-more toast
        // instead.
        assertEquals(2, ((RefreshListView) list).currentPage);
    }

    /** On a screen where page one does not fit, so that the pull does not also reach the end. */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void pullingDownReloadsPageOne() {
        // Three rows per page on a 240dp-high screen, so after page two the list holds six rows.
        RefreshListView.pageSize = 3;
        ListView list = showCategory(-1, 3);
        reachEnd(list);
        waitFor(() -> rows(list) == 6);
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pullDown(list);
        waitFor(() -> rows(list) == 3);
        // The pull from the top replaced the six rows with page one's three and set the page
        // counter back to 1.
        assertEquals(1, ((RefreshListView) list).currentPage);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /** Page one fits, so the pull's list comes to rest at its end before the refresh's reply. */
    @Test
    public void restingAtTheEndWhileRefreshingLoadsNoMore() {
        ListView list = showCategory(1, 2);
        pullDown(list);
        ((RefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, ((RefreshListView) list).currentPage);
        // Once the header progress is gone, the refresh has been answered, and reaching the end
        // then loads the third row.
        waitFor(() -> list.findViewById(R.id.pb_listview_header_progress).getVisibility() == android.view.View.GONE);
        reachEnd(list);
        waitFor(() -> rows(list) == 3);
    }

    @Test
    public void eachListPagesOnItsOwn() {
        ListView all = showCategory(-1, 2);
        showCategory(2, 2); // another tab's list, of one page, opened meanwhile
        reachEnd(all);
        // Category -1 at two rows per page grows from two rows to four, whatever the category 2
        // list does.
        waitFor(() -> rows(all) == 4);
        assertEquals(2, ((RefreshListView) all).currentPage);
    }

    @Test
    public void failedAndEmptyRequestsSaySo() {
        showCategory(99, 0);
        waitFor(() -> "当前没有任何教室数据".equals(toast()));

        // With a page size of zero, the request ends in the failure toast, and the preparing
        // placeholder next to the list must be hidden.
        RefreshListView.pageSize = 0;
        ListView list = showCategory(1, 0);
        waitFor(() -> "请求教室数据失败".equals(toast()));
        assertFalse(((android.view.View) list.getParent()).findViewById(R.id.loadclassroom_preparing).isShown());
    }
}
