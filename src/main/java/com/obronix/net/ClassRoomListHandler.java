/*
 * Turns a JSON classroom-list reply into Classroom objects and passes them, with the page number,
 * to a PairResultListener. A reply counts as success only when head.st is 0; the items come from
 * body and the page from pageNum. A non-zero st or any JSONException gives onResultPair(false,
 * null, null) when a listener is set.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClassRoomListHandler extends JsonHttpResponseHandler {

	private final PairResultListener listener;

	ClassRoomListHandler(PairResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONObject head;
		try {
			head = response.getJSONObject("head");
			// getInt and getString throw when head lacks cmd, st or msg, so a reply without all
			// three counts as a failure, though only st decides the outcome.
			int cmd = head.getInt("cmd");
		int st = head.getInt("st");
		String msg = head.getString("msg");
		if (st == 0) {
			JSONArray body = response.getJSONArray("body");
			List<Object> classRooms = new ArrayList<Object>();
			// Items keep the order of the body array; an empty array gives an empty list that is
			// still reported as success.
			for(int i=0;i<body.length();i++){
				JSONObject object = body.getJSONObject(i);
				Classroom classroom = new Classroom();
				// Every field is read with a strict getter, so one missing or mistyped key throws
				// and the whole reply is reported as a failure.
				classroom.classRoomId=object.getInt("ClassRoomID");
				classroom.teacherId=object.getInt("TeacherID");
				classroom.classRoomName = object.getString("ClassRoomName");
				classroom.teacherName = object.getString("TeacherName");
				classroom.roomDescription = object.getString("RoomDiscrible");
				classroom.roomImgUrl = object.getString("RoomImgUrl");
				classroom.headImgUrl = object.getString("HeadImgUrl");
				classroom.totalPeriod=object.getInt("TotalPeriod");
				classroom.classTopics = object.getString("ClassTopics");
				classroom.usedPeriod=object.getInt("UsedPeriod");
				classroom.roomStatus=object.getInt("RoomStatus");
				classroom.teachLevel = object.getInt("TeachLevel");
				classroom.isAttend=object.getInt("IsAttend");
				classroom.classTime=object.getString("ClassTime");
				classroom.classType=object.getInt("ClassType");
				classRooms.add(classroom);
			}
			
			// pageNum is read after the loop, so a reply without it is rejected even when every
			// item parsed.
			int currentPage = response.getInt("pageNum");
			if(listener!=null){
				listener.onResultPair(true, classRooms, currentPage); 
			}
		}else{
			if (listener != null) {
				listener.onResultPair(false, null, null);
			}
		}
			
		} catch (JSONException e) {
		e.printStackTrace();
		if (listener != null) {
			listener.onResultPair(false, null, null);
		}
	}

	}

}
