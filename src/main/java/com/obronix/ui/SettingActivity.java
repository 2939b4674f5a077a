/*
 * Settings screen with two rows. onCreate sets the layout and title bar, initViews registers this
 * activity as the click listener for both, and onClick opens MyLeaMessageActivity for leavMsg or
 * AboutActivity for aboutwe.
 */
package com.obronix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oitor.phone.R;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView leaveMessageView, aboutView;
    private void initViews() {
        leaveMessageView = (TextView) findViewById(R.id.leavMsg);
        aboutView = (TextView) findViewById(R.id.aboutwe);
        leaveMessageView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click starts a new activity and leaves this one on the back stack; other view ids
        // are ignored.
        switch (v.getId()) {
        case R.id.leavMsg:
            Intent intentTo = new Intent(SettingActivity.this,
                    MyLeaMessageActivity.class);
            startActivity(intentTo);
            break;
        case R.id.aboutwe:
            Intent intent = new Intent(SettingActivity.this,
            AboutActivity.class);
            startActivity(intent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleIcon(R.drawable.back);
        setTitle("设置");
        initViews();
    }

}
