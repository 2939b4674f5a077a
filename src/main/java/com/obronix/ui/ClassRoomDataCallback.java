/*
 * Receives one page of classrooms for the list fragment. It always ends the pull-to-refresh and
 * hides the progress bar. On failure it shows a toast; on success it appends a non-empty page to
 * the fragment's list and refreshes the adapter.
 */
package com.obronix.ui;

import android.view.View;

import java.util.List;

import com.obronix.listener.PairResultListener;
import com.obronix.listitem.Classroom;

class ClassRoomDataCallback
  implements PairResultListener
{
  final ClassroomListFragment fragment;

  ClassRoomDataCallback(ClassroomListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResultPair(boolean status, Object page, Object total)
  {
    this.fragment.refreshListView.onRefreshComplete();
    this.fragment.progressBar.setVisibility(View.GONE);
    if (!status)
    {
      // The page was not had, so the next load-more asks for it again.
      this.fragment.refreshListView.currentPage--;
      this.fragment.showToast("请求教室数据失败");
    }
    else
    {
      List<Classroom> items = (List<Classroom>)page;
      if ((items != null) && (items.size() != 0))
      {
        this.fragment.classrooms.addAll(items);
        this.fragment.adapter.notifyDataSetChanged();
      }
    }
  }
}
