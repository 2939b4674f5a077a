/*
 * Handles the courseware request for the course list and first hides the loading bar. A non-empty
 * result list goes to CourseListUpdater through the activity's handler. An empty list shows a
 * toast, and a failed request or a null result shows an error toast.
 */
package com.obronix.ui;

import android.view.View;
import android.widget.Toast;

import com.obronix.listener.ResultListener;

import java.util.List;

class CoursewareLoadCallback
  implements ResultListener
{
  final CourseListActivity activity;

  CoursewareLoadCallback(CourseListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean status, Object result)
  {
    this.activity.loadingBar.setVisibility(View.GONE);
    if ((status) && (result != null))
    {
      List localList = (List)result;
      if ((localList.size() != 0) && (localList != null))
        this.activity.handler.post(new CourseListUpdater(this, localList));
      else
        Toast.makeText(this.activity.getApplicationContext(), "此教室暂时没有课件", Toast.LENGTH_SHORT).show();
    }
    else
    {
      this.activity.showToast("获取课件失败");
    }
  }
}
