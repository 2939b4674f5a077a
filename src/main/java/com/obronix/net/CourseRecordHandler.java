/*
 * Turns a course-record reply into RecordInfo items for the listener when the head status is 0,
 * reading id, sort order, title, subtitle and duration from each body entry. A nonzero status or a
 * JSON error gives the listener false and null.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.RecordInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a classroom's course records (its lessons) from the "head" and "body" format.
 */
class CourseRecordHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	CourseRecordHandler(ResultListener listener){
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
				List<Object> records = new ArrayList<Object>();
				// Records keep the body's order; SortOrder is only stored on each record, and no
				// sorting happens here.
				for(int i=0;i<body.length();i++){
					JSONObject object = body.getJSONObject(i);
					RecordInfo record = new RecordInfo();
					record.id = object.getInt("ID");
					record.sortOrder = object.getInt("SortOrder");
					record.title = object.getString("Title");
					record.subtitle = object.getString("SubTitle");
					// The lesson's length in minutes.
					record.duration = object.getInt("Duration");
					records.add(record);
				}
				if(listener!=null){
					listener.onResult(true, records);
				}
			}else{
				if (listener != null) {
					listener.onResult(false, null);
				}
			}
		} catch (JSONException e) {
			// One missing key in any entry fails the whole list, so no partial result reaches the
			// listener.
			e.printStackTrace();
			if (listener != null) {
				listener.onResult(false, null);
			}
		}

	}

}
