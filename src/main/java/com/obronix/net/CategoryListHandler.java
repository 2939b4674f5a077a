/*
 * Turns a category list reply into PageInfo items for the listener when the head status is 0,
 * reading an ID and a Name from each body entry. Any other status, or a missing or mistyped field,
 * gives the listener false and null.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.file.PageInfo;
import com.obronix.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the category list from the "head" and "body" format; each category is a PageInfo whose
 * page is the category id.
 */
class CategoryListHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	CategoryListHandler(ResultListener listener){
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
				List<Object> categories = new ArrayList<Object>();
				// An empty body gives success with an empty list; one bad entry throws and
				// discards every entry read before it.
				for(int i=0;i<body.length();i++){
					JSONObject object = body.getJSONObject(i);
					PageInfo category = new PageInfo();
					// The id is stored in the page field, so code reading these items takes
					// getPage as the category id.
					category.setPage(object.getInt("ID"));
					category.setTitle(object.getString("Name"));
					categories.add(category);
				}
				if(listener!=null){
					listener.onResult(true, categories);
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
