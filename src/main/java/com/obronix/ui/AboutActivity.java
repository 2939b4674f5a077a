/*
 * Shows the about layout under the shared title bar, with a back icon and a fixed title.
 */
package com.obronix.ui;

import android.os.Bundle;

import com.oitor.phone.R;

public class AboutActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleIcon(R.drawable.back);
		setTitle("关于我们");
	}
}
