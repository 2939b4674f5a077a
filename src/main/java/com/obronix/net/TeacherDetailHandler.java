/*
 * Builds one CourseInfo from a teacher-detail reply whose head status is 0, filling the teacher
 * fields from the body object and its Images array of MaterialInfo. The listener gets that single
 * object on success, or false and null on a nonzero status or a JSON error.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.CourseInfo;
import com.obronix.listitem.MaterialInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a teacher's detail from the "head" and "body" format into a CourseInfo: the photo
 * address, name, introduction, teaching level and images that the detail screen shows.
 */
class TeacherDetailHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	TeacherDetailHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject head;
			try {
				head = response.getJSONObject("head");
			int st = head.getInt("st");
			if (st == 0) {
				// Unlike the list parsers, body here is a single object, so the result is one
				// CourseInfo rather than a list.
				JSONObject body = response.getJSONObject("body");
				CourseInfo detail = new CourseInfo();
				detail.headImgUrl = body.getString("HeadImgUrl");
				detail.teacherName = body.getString("TeacherName");
				detail.introduction = body.getString("TeacherDiscrible");
				detail.teachLevel = body.getInt("TeachLevel");
				// Images must be present; a reply without the array, or an image lacking ImgUrl or
				// Title, fails the whole detail. An empty array gives an empty list, never null.
				JSONArray images = body.getJSONArray("Images");
				detail.images = new ArrayList<MaterialInfo>();
				for(int i=0;i<images.length();i++){
					JSONObject object = images.getJSONObject(i);
					MaterialInfo material = new MaterialInfo();
					material.url = object.getString("ImgUrl");
					material.title = object.getString("Title");
					detail.images.add(material);
				}
				if(listener!=null){
					listener.onResult(true, detail);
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
