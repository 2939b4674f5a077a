/*
 * Shows the student's messages for one classroom in a paged, refreshable list. onCreate reads the
 * classroom id from the intent, builds the list and loads the current page; refresh events go to
 * MessageListPagingCallback, and loadMessages and loadMoreMessages send their results to
 * MessageLoadCallback and MessageAppendCallback. Tapping a message opens SendLeaMsgActivity for
 * that message's room.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.ChatMessage;
import com.obronix.listitem.MessageAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoomLeaMessageActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    RefreshListView refreshList;
    private ProgressBar loadingBar;
    /**
     * The adapter is built on this list; onCreate clears it before the first load.
     */
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    MessageAdapter messageAdapter;
    private int classroomId;
    Handler handler = new Handler();


    private void initViews() {
        refreshList = (RefreshListView) findViewById(R.id.mylealist);
        loadingBar = (ProgressBar) findViewById(R.id.loadclassroom_preparing);
        messageAdapter = new MessageAdapter(this, messages);
        refreshList.setAdapter(messageAdapter);
        refreshList.setOnItemClickListener(this);
        refreshList.setOnRefreshListener(new MessageListPagingCallback(this));
    }

    public void loadMessages() {
        // The page index is this list's own; the page size is static on RefreshListView.
        ClassroomApi.fetchMessages(TeachOnLineApplication.userId, classroomId, refreshList.currentPage, RefreshListView.pageSize, new MessageLoadCallback(this));
    }

    public void loadMoreMessages() {
        // The page index is advanced before the fetch, so a call made on page 2 asks for page 3.
        refreshList.currentPage += 1;
        ClassroomApi.fetchMessages(TeachOnLineApplication.userId, classroomId, refreshList.currentPage, RefreshListView.pageSize, new MessageAppendCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myleames);

        classroomId = getIntent().getIntExtra("crid", -1);
        // -1 means no classroom id was passed: the screen closes without setting up or loading.
        if (classroomId == -1) {
            Toast.makeText(getApplicationContext(), "服务器忙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setClassroomId(classroomId);
        setTitle("我的留言");
        setTitleIcon(R.drawable.back);
        setRightText("留言");

        messages.clear();

        initViews();

        loadMessages();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeachOnLineApplication.removeActivity();
        // Positions are shifted by one, so position 1 maps to adapter item 0.
        ChatMessage message = (ChatMessage) messageAdapter.getItem(position - 1);
        // Opens the message screen for the tapped message's room on tab 2, then closes this list.
        Intent intent = new Intent(this, SendLeaMsgActivity.class);
        intent.putExtra("crid", message.roomId);
        intent.putExtra("tab", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back calls removeActivity and finishes; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TeachOnLineApplication.removeActivity();
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
