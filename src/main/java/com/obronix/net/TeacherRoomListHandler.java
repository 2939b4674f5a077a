/*
 * Turns a teacher's classroom list reply into Chapter items, reading ClassRoomID, ClassRoomName
 * and RoomImgUrl from each body entry when the head status is 0. Otherwise, or on any JSON error,
 * the listener gets false and null.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.Chapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a teacher's classrooms from the "head" and "body" format into Chapters.
 */
class TeacherRoomListHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	TeacherRoomListHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject head;
			try {
				head = response.getJSONObject("head");
			int st = head.getInt("st");
			if (st == 0) {
				JSONArray body = response.getJSONArray("body");
				List<Object> rooms = new ArrayList<Object>();
				// An empty body gives success with an empty list; one entry missing a key fails
				// the whole reply.
				for(int i=0;i<body.length();i++){
					JSONObject object = body.getJSONObject(i);
					Chapter room = new Chapter();
					room.id = object.getInt("ClassRoomID");
					room.name = object.getString("ClassRoomName");
					room.imageUrl = object.getString("RoomImgUrl");
					rooms.add(room);
				}
				if(listener!=null){
					listener.onResult(true, rooms);
				}
			}else{
				if (listener != null) {
					listener.onResult(false, null);
				}
			}
		} catch (JSONException e) {
			// A parse error reports the same failure as a nonzero status, so callers can't tell
			// the two apart.
			e.printStackTrace();
			if (listener != null) {
				listener.onResult(false, null);
			}
		}

	}

}
