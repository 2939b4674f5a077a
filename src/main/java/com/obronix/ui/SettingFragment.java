/*
 * Settings tab that shows the logged-in user's name from the application's static field. One
 * onClick handles its three click targets: the user's messages, the about screen, and going back
 * to login.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;

public class SettingFragment extends Fragment
  implements View.OnClickListener
{
  private TextView leaveMsgView;
  private TextView aboutView;
  private Button backLoginButton;
  private TextView nameView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.activity_setting, null);
    this.leaveMsgView = ((TextView)view.findViewById(R.id.leavMsg));
    this.aboutView = ((TextView)view.findViewById(R.id.aboutwe));
    this.backLoginButton = ((Button)view.findViewById(R.id.back_login));
    this.nameView = ((TextView)view.findViewById(R.id.stuName));
    // Read once when the view is created, so a later change of user name shows only after the view
    // is rebuilt.
    this.nameView.setText(TeachOnLineApplication.userName);
    this.leaveMsgView.setOnClickListener(this);
    this.aboutView.setOnClickListener(this);
    this.backLoginButton.setOnClickListener(this);
    return view;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.leavMsg:
      startActivity(new Intent(getActivity(), MyLeaMessageActivity.class));
      break;
    case R.id.aboutwe:
      startActivity(new Intent(getActivity(), AboutActivity.class));
      break;
    case R.id.back_login:
      // Goes back by finishing the host activity; no login screen is started here.
      getActivity().finish();
      break;
    default:
      break;
    }
  }
}
