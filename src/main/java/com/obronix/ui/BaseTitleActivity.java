/*
 * Replaces the action bar with a custom title bar holding a title, an icon, a right-hand image,
 * right-hand text, a share icon and a back area. onCreate inflates the bar and gives each control
 * its click listener. Subclasses then fill the bar through the setters, which work only after
 * super.onCreate because the views are null until then. The right image's click depends on
 * titleRightAction, and the right text and right image both read classroomId, so setRightIcon and
 * setClassroomId belong before the user can click.
 */
package com.obronix.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.file.ShareHelper;
import com.oitor.phone.R;

public class BaseTitleActivity extends android.app.Activity
{
  /**
   * Sent as the crid extra by the right-text and right-image clicks; it stays 0 until
   * setClassroomId is called.
   */
  int classroomId = 0;
  /**
   * Read by the share icon's click and not set in this class, so setListener has to run before the
   * share icon can be clicked.
   */
  ShareHelper listener;
  private LinearLayout titleBack;
  private ImageView titleImage;
  private TextView titleNameView;
  private ImageView titleRight;
  private TextView titleRightText;
  private ImageView titleShars;
  /**
   * Stays 0 until setRightIcon; TitleRightClickListener acts only on 1 and 2, and any other value
   * makes the right image do nothing.
   */
  int titleRightAction = 0;

  public void setClassroomId(int classroomId)
  {
    this.classroomId = classroomId;
  }

  public void setListener(ShareHelper listener)
  {
    this.listener = listener;
  }

  /**
   * The first value is the drawable; the second is the action code kept in titleRightAction.
   */
  public void setRightIcon(int iconId, int action)
  {
    this.titleRight.setImageResource(iconId);
    this.titleRightAction = action;
  }

  public void setRightText(String text)
  {
    this.titleRightText.setText(text);
  }

  public void setShareIcon(int iconId)
  {
    this.titleShars.setImageResource(iconId);
  }

  public void setTitle(String title)
  {
    this.titleNameView.setText(title);
  }

  public void setTitleIcon(int iconId)
  {
    this.titleImage.setImageResource(iconId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    android.app.ActionBar actionBar = getActionBar();
    android.app.ActionBar.LayoutParams layoutParams = new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    View titleView = getLayoutInflater().inflate(R.layout.activity_basetitle, null);
    this.titleImage = ((ImageView)titleView.findViewById(R.id.title_img));
    this.titleNameView = ((TextView)titleView.findViewById(R.id.title_name));
    this.titleRight = ((ImageView)titleView.findViewById(R.id.titleImg_right));
    this.titleRightText = ((TextView)titleView.findViewById(R.id.titleText_right));
    this.titleShars = ((ImageView)titleView.findViewById(R.id.shars));
    this.titleBack = ((LinearLayout)titleView.findViewById(R.id.back));
    this.titleRightText.setOnClickListener(new OpenLeaveMessageListener(this));
    this.titleRight.setOnClickListener(new TitleRightClickListener(this));
    this.titleBack.setOnClickListener(new BackClickListener(this));
    this.titleShars.setOnClickListener(new ShareClickListener(this));
    actionBar.setCustomView(titleView, layoutParams);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    // Setting DISPLAY_SHOW_CUSTOM alone as the display options also clears the home and title
    // flags.
    actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setDisplayShowCustomEnabled(true);
  }
}
