/*
 * Parses a JSON reply of page files into DrawPoint items and passes them to a ResultListener. This
 * reply carries its outcome in Status.ErrCode rather than a head block: ErrCode 0 means success,
 * and the items come from Files. A non-zero ErrCode or any JSONException reports false with null.
 * ErrMsg is read but not passed on.
 */
package com.obronix.net;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.DrawPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListHandler extends JsonHttpResponseHandler {

	private final ResultListener listener;

	FileListHandler(ResultListener listener){
		this.listener=listener;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try {
				JSONObject status = response.getJSONObject("Status");
				int errCode = status.getInt("ErrCode");
				String errMsg = status.getString("ErrMsg");
				if (errCode == 0) {
					JSONArray files = response.getJSONArray("Files");
					List<Object> pageFiles = new ArrayList<Object>();
					// List order follows the Files array, not PageNum; no sorting is done here.
					for(int i=0;i<files.length();i++){
						JSONObject object = files.getJSONObject(i);
						  // One entry per page file: its ID, page number and URL.
						  DrawPoint point=new DrawPoint();
						  point.id=object.getInt("ID");
						  point.pageNum=object.getInt("PageNum");
						  point.fileUrl=object.getString("FileUrl");
						  pageFiles.add(point);
					}
					if(listener!=null){
						listener.onResult(true, pageFiles);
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
