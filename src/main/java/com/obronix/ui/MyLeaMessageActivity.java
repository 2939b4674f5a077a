/*
 * Lists the user's left messages page by page in a RefreshListView. loadMessages fetches
 * refreshListView.currentPage with a first-page callback, while loadMoreMessages advances the page
 * and fetches it with a next-page callback. LeaveMessageRefreshCallback drives the refresh
 * gestures. Tapping a message or pressing back calls TeachOnLineApplication.resetPage and closes
 * this screen; a tap first opens that message's room.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.ChatMessage;
import com.obronix.listitem.MessageAdapter;
import com.obronix.net.ClassroomApi;
import com.obronix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyLeaMessageActivity extends BaseTitleActivity implements
		OnItemClickListener {
	RefreshListView refreshListView;
	MessageAdapter messageAdapter;
	ProgressBar loadingBar;
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	Handler handler = new Handler();

	private void initList() {
		this.refreshListView = (RefreshListView) this
				.findViewById(R.id.mylealist);
		this.loadingBar = (ProgressBar) this
				.findViewById(R.id.loadclassroom_preparing);
		loadingBar.setVisibility(View.VISIBLE);
		messageAdapter = new MessageAdapter(this, messages);
		this.refreshListView.setAdapter(messageAdapter);
		this.refreshListView.setOnItemClickListener(this);
		this.refreshListView.setOnRefreshListener(new LeaveMessageRefreshCallback(this));
	}

	public void loadMessages() {
		ClassroomApi.getMyLeaveMessages(
				TeachOnLineApplication.userId, refreshListView.currentPage,
				RefreshListView.pageSize, new LeaveMessageFirstPageCallback(this));
	}

	public void loadMoreMessages() {
		// The page is advanced before the request, so a call made from currentPage 1 asks for page
		// 2.
		refreshListView.currentPage++;
		ClassroomApi.getMyLeaveMessages(
				TeachOnLineApplication.userId, refreshListView.currentPage,
				RefreshListView.pageSize, new LeaveMessageNextPageCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myleames);
		setTitle("我的留言列表");
		setTitleIcon(R.drawable.back);
		messages.clear();
		this.initList();
		// 开始请求数据
		this.loadMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TeachOnLineApplication.resetPage();
		// List positions run one ahead of the adapter, so row 1 maps to message 0.
		ChatMessage cm = (ChatMessage) this.messageAdapter.getItem(position - 1);
		Intent intent = new Intent(MyLeaMessageActivity.this,
				SendLeaMsgActivity.class);
		intent.putExtra("crid", cm.roomId);
		// The chosen room goes to SendLeaMsgActivity as crid, together with tab 1.
		intent.putExtra("tab", 1);
		startActivity(intent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			TeachOnLineApplication.resetPage();
			finish();
			// Consuming back here keeps resetPage ahead of finishing; other keys take the default
			// path.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
