/*
 * Shows one image full screen. onCreate shows the loading bar and has ImageCache fetch the url
 * extra into the image view through ImageShowCallback; a tap on the outer frame closes the screen.
 */
package com.obronix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.net.ImageCache;

public class ImageShowActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	ProgressBar loadingBar;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FrameLayout01:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_imageshow);
		// The url is read through getSerializableExtra and cast, so it must have been put as a
		// String.
		String url = (String) this.getIntent().getSerializableExtra("url");
		findViewById(R.id.FrameLayout01).setOnClickListener(this);
		ImageView showView = (ImageView) this.findViewById(R.id.ImageView01);
		loadingBar = (ProgressBar) this.findViewById(R.id.login_logSvring);
		loadingBar.setVisibility(View.VISIBLE);
		ImageCache.fetchBitmap(url, new ImageShowCallback(this, showView));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only toasts the tapped position.
		Toast.makeText(this, "" + position, Toast.LENGTH_LONG).show();

	}
}
