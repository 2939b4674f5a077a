/*
 * Shows a list of classrooms fetched in pages. onCreate wraps the rooms list in a ClassroomAdapter
 * and attaches it to the refreshable list view. It then shows the loading bar and asks
 * ClassroomApi for the list's current page at the list's page size, passing a TestRoomLoadCallback
 * that receives this activity.
 */
package com.obronix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ClassroomAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends Activity {

    ClassroomAdapter roomAdapter;
    List<Classroom> rooms = new ArrayList<Classroom>();
    private RefreshListView roomList;
    ProgressBar loadingBar;
    Handler handler = new Handler();

    /**
     * 短时间显示Toast
     */
    final void showToast(final String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomlist);

        // rooms is still empty here, so the list shows no rows while the loading bar is visible.
        roomAdapter = new ClassroomAdapter(this, rooms);
        roomList = (RefreshListView) findViewById(R.id.roomlist);
        loadingBar = (ProgressBar) findViewById(R.id.loadclassroom_preparing);
 
        loadingBar.setVisibility(View.VISIBLE);
        
        roomList.setAdapter(roomAdapter);
        loadingBar.setVisibility(View.VISIBLE);
        // -1 is passed as the first filter argument; paging starts at the list's page one.
        ClassroomApi.loadClassrooms(-1, roomList.currentPage, RefreshListView.pageSize,
                new TestRoomLoadCallback(this));

    }

}
