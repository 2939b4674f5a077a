package com.obronix.tabs;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronix.AppHost;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.ui.ClassroomListFragment;
import com.obronix.ui.SearchActivity;
import com.obronix.view.ClearEditText;
import com.oitor.phone.R;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the tabs tests share: the signed-in student on the web API stand-in, and reading the lists. */
final class Tabs {
    static final String STUDENT = "student@example.com";

    static void signIn(String user, int userId) {
        ApiServer.start();
        // Paging is reset before each sign-in so static state from an earlier test does not leak
        // in.
        AppHost.resetPaging();
        TeachOnLineApplication.userId = userId;
        TeachOnLineApplication.userName = user;
    }

    static void signInStudent() {
        signIn(STUDENT, ShadowJNI.studentId(STUDENT));
    }

    static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so its effects are visible to the next line.
        AppHost.idle();
    }

    /** Rows of a list without its header and footer views. */
    static int rows(ListView list) {
        // Before the first reply the list has no adapter, which counts as zero rows.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The fragment's classroom list, once it shows the given number of rows and lays them out. */
    static ListView roomList(ClassroomListFragment fragment, int rows) {
        AppHost.waitFor(() -> fragment.getView() != null);
        ListView list = fragment.getView().findViewById(R.id.roomlist);
        // Child views include the header. With rows expected, more than one child means at least
        // one row is laid out; with none, any child shows that layout happened.
        AppHost.waitFor(() -> rows(list) == rows && list.getChildCount() > (rows > 0 ? 1 : 0));
        return list;
    }

    /** The visible texts under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden subtrees are skipped, so the result matches what is shown. Only each view's own
        // visibility is checked on the way down.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types a keyword and presses the keyboard's search key, from the history screen as the user would. */
    static void search(SearchActivity search, ClearEditText input, String keyword) {
        // The input is clicked first, as a user would, to open the history screen.
        click(input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history list leaves the screen once the search is taken, so its absence shows that
        // the search ran.
        AppHost.waitFor(() -> search.findViewById(R.id.auto_listview) == null);
    }

    static String toast() {
        // Returns only the latest toast since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private Tabs() {
    }
}
