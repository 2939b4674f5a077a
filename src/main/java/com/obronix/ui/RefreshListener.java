package com.obronix.ui;

import com.obronix.listener.VisibilityListener;

/**
 * Links the pull-to-refresh list to paging: a pull loads the first page, and reaching the end
 * loads more or reports none left.
 */
class RefreshListener
  implements VisibilityListener
{
  final ClassroomListFragment activity;

  RefreshListener(ClassroomListFragment fragment)
  {
    this.activity = fragment;
  }

  @Override
  public void onShow()
  {
    // Back to this list's own first page.
    this.activity.refreshListView.currentPage = 1;
    this.activity.loadFirstPage();
  }

  @Override
  public void onVisibilityChange(boolean allLoaded)
  {
    if (allLoaded)
      this.activity.showToast("没有数据了");
    else
      this.activity.loadNextPage();
  }
}
