/*
 * Keeps a page counter in step with a ViewPager, showing the selected page as a one-based position
 * over the page count.
 */
package com.obronix.ui;

import com.obronix.listitem.MaterialInfo;

import java.util.List;

class PageIndicatorListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final TeacherDetailActivity activity;
  private final List<MaterialInfo> pages;

  PageIndicatorListener(TeacherDetailActivity activity, List<MaterialInfo> pages)
  {
    this.activity = activity;
    this.pages = pages;
  }

  @Override
  public void onPageSelected(int position)
  {
    // position is zero-based, so the third of five pages reads 3/5.
    this.activity.pageText.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(this.pages.size()).toString());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
