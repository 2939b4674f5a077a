/*
 * Connects the classroom list's pull and load-more gestures to the fragment. A pull reloads from
 * the first page. Load-more fetches the next page, or shows a toast instead when all pages are
 * loaded.
 */
package com.obronix.ui;

import com.obronix.listener.VisibilityListener;

class RefreshListener
  implements VisibilityListener
{
  final ClassroomListFragment fragment;

  RefreshListener(ClassroomListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh()
  {
    // Back to this list's own first page.
    this.fragment.refreshListView.currentPage = 1;
    this.fragment.loadFirstPage();
  }

  @Override
  public void onLoadMore(boolean allLoaded)
  {
    if (allLoaded)
      this.fragment.showToast("没有数据了");
    else
      this.fragment.loadNextPage();
  }
}
