package com.obronix.ui;

import java.util.List;

/**
 * Keeps the "page/total" label in step with the pager as the user swipes.
 */
class PageIndicatorListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final TeacherDetailActivity activity;
  private final List pages;

  PageIndicatorListener(TeacherDetailActivity paramTeacherDetailActivity, List paramList)
  {
    this.activity = paramTeacherDetailActivity;
    this.pages = paramList;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // Pages are zero-based, so the label adds one: index 0 of 5 pages shows "1/5".
    this.activity.pageText.setText(new StringBuilder(String.valueOf(paramInt + 1)).append("/").append(this.pages.size()).toString());
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }
}
