/*
 * Parses a JSON chat-message reply into ChatMessage objects and passes them, with the page count,
 * to a PairResultListener. The list comes from MessageList and the count from PageCount. A
 * JSONException reports onResultPair(false, null, null) when a listener is set.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.PairResultListener;
import com.obronix.listitem.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListHandler extends JsonHttpResponseHandler {

	private final PairResultListener listener;

	MessageListHandler(PairResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONObject head;
		try {
			head = response.getJSONObject("head");
			int cmd = head.getInt("cmd");
		int st = head.getInt("st");
		String msg = head.getString("msg");
		// The list is parsed when st is 0 or when no listener is set. With no listener nothing is
		// delivered, so the else branch runs only with a non-null listener.
		if (st == 0 || listener == null) {
			JSONArray messageList = response.getJSONArray("MessageList");
			List<Object> messages = new ArrayList<Object>();
			for(int i=0;i<messageList.length();i++){
				JSONObject object = messageList.getJSONObject(i);
				ChatMessage message = new ChatMessage();
				message.id=object.getInt("id");
				message.roomId=object.getInt("roomID");
				message.teacherId = object.getInt("teacherID");
				message.studentId = object.getInt("studentID");
				message.roomName = object.getString("roomName");
				message.teacherName = object.getString("teacherName");
				message.studentName = object.getString("studentName");
				message.studentName = object.getString("studentName");
				message.question = object.getString("question");
				// The short reply keys qtype, qtime, atype, atime and mutype fill the longer field
				// names here; a missing one throws and fails the whole reply.
				message.questionType = object.getInt("qtype");
				message.questionTime = object.getString("qtime");
				message.answer = object.getString("answer");
				message.answerType = object.getInt("atype");
				message.answerTime = object.getString("atime");
				message.muType = object.getInt("mutype");
				messages.add(message);
			}
			
			// PageCount is read after the loop, so its absence fails the reply even when every
			// message parsed.
			int pageCount = response.getInt("PageCount");
			if(listener!=null){
				listener.onResultPair(true, messages, pageCount); 
			}
		}else{
			listener.onResultPair(false, null, null);
		}
			
		} catch (JSONException e) {
		e.printStackTrace();
		if (listener != null) {
			listener.onResultPair(false, null, null);
		}
	}

	}

}
