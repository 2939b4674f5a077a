/*
 * Parses a JSON course-list reply into CourseItem objects and passes the list to a ResultListener.
 * head.st of 0 means success, with the items in body; any other st, or a JSONException from a
 * missing key, reports false with null. No page number is read or passed on.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.CourseItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseListHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	CourseListHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject head;
			try {
				head = response.getJSONObject("head");
				int cmd = head.getInt("cmd");
			// cmd and msg must be present for the reply to parse, though only st picks the branch.
			int st = head.getInt("st");
			String msg = head.getString("msg");
			if (st == 0) {
				JSONArray body = response.getJSONArray("body");
				List<Object> courses = new ArrayList<Object>();
				for(int i=0;i<body.length();i++){
					JSONObject object = body.getJSONObject(i);
					CourseItem courseItem = new CourseItem();
					// A missing key in any one item throws, so that item fails the whole list
					// rather than being skipped.
					courseItem.id = object.getInt("ID");
					courseItem.teacherName = object.getString("TeacherName");
					courseItem.classRoomName = object.getString("ClassRoomName");
					courseItem.courseTopics = object.getString("CourseTopics");
					courseItem.uploadDate = object.getString("UploadDate");
					courseItem.url = object.getString("Url");
					courseItem.fileType = object.getInt("FileType");
					courseItem.thumbImgUrl = object.getString("ThumImgUrl");
					courseItem.price = object.getDouble("price");
					courseItem.isPay = object.getInt("isPay");
					courses.add(courseItem);
				}
				if(listener!=null){
					listener.onResult(true, courses);
				}
			}else{
				if (listener != null) {
					listener.onResult(false, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onResult(false, null);
			}
		}

	}

}
