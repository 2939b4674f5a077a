/*
 * Plays one course on a screen with a title, a drawing board, and controls for going back,
 * switching orientation and replaying. onCreate reads the course item from the intent extra
 * "couInfo", sizes the drawing area, creates a CoursePlayer bound to this activity and starts
 * loading the course through VoiceLoader with a callback. onResume registers the player's
 * listeners and starts a hide timer; onPause unregisters them only when the screen is finishing.
 * Touches and orientation changes decide which title bar and resize button are visible, and the
 * portrait flag records which layout is current.
 */
package com.obronix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.course.CoursePlayer;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.CourseItem;
import com.obronix.listitem.VoiceLoader;
import com.obronix.view.BlackBoardView;

public class PlayCourseActivity extends Activity implements View.OnClickListener {

	private ImageView goBackButton;
	private ImageView screenGoBackButton;

	private TextView courseNameView;
	private TextView screenCourseNameView;

	private ImageView magnifyButton;

	private ImageView shrinkButton;
	private RelativeLayout drawLayout;
	private BlackBoardView blackBoardView;
	ImageView advertiseView;
	String coursePath;
	private ImageView replayButton;
	/**
	 * Whether the activity is currently shown in portrait orientation.
	 */
	private boolean portrait = true;

	/**
	 * A new timer is created with this activity on every onResume, and onTouchEvent resets it on
	 * each press.
	 */
	private HeartbeatThread hideTimer;
	/**
	 * Portrait height of the drawing area in pixels, set once in onCreate and restored whenever
	 * the screen returns to portrait.
	 */
	private int drawHeight;

	private LinearLayout titleLayout;
	private LinearLayout fullScreenTitleLayout;
	private LinearLayout contentLayout;
	private CourseItem courseInfo;
	private String courseId;
	ProgressBar loadingProgress;
	/**
	 * Set to false in onDestroy and never set back to true.
	 */
	boolean active = true;

	/**
	 * Shows the title bars and screen buttons that fit the given orientation.
	 */
	private void showControls(boolean isPortrait) {
		// In portrait only the magnify button and the normal title bar show; in landscape only the
		// shrink button and the full-screen title bar show.
		magnifyButton.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
		shrinkButton.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
		fullScreenTitleLayout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
		titleLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);

	}

	private void loadCourse() {
		// courseId holds the course item's url, so the loader is given that url.
		VoiceLoader.load(courseId, new CourseFileCallback(this));
	}

	private void initViews() {
		contentLayout = (LinearLayout) this.findViewById(R.id.content);
		loadingProgress = (ProgressBar) this.findViewById(R.id.logining);
		drawLayout = (RelativeLayout) this.findViewById(R.id.draw_layout);
		fullScreenTitleLayout = (LinearLayout) this.findViewById(R.id.full_screen_title);
		titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
		goBackButton = (ImageView) this.findViewById(R.id.go_back);
		screenGoBackButton = (ImageView) this.findViewById(R.id.screen_go_back);
		courseNameView = (TextView) this.findViewById(R.id.course_name);
		screenCourseNameView = (TextView) this.findViewById(R.id.screen_course_name);
		blackBoardView = (BlackBoardView) this.findViewById(R.id.drawView);

		magnifyButton = (ImageView) this.findViewById(R.id.magnify_screen);
		shrinkButton = (ImageView) this.findViewById(R.id.shrink_screen);
		advertiseView=(ImageView) this.findViewById(R.id.iv_advertise);
		replayButton=(ImageView) this.findViewById(R.id.rPlay);
		
		goBackButton.setOnClickListener(this);
		screenGoBackButton.setOnClickListener(this);
		
		magnifyButton.setOnClickListener(this);
		shrinkButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		// Reserve the computed height for the drawing area.
		drawLayout.getLayoutParams().height = drawHeight;
		// courseInfo must already be set, which onCreate does before calling initViews.
		courseNameView.setText(courseInfo.courseTopics);
		screenCourseNameView.setText(courseInfo.courseTopics);
	}

	/**
	 * Leaves the portrait title bar as it is, so in portrait only the magnify button disappears.
	 */
	private void hideControls() {
		fullScreenTitleLayout.setVisibility(View.GONE);
		magnifyButton.setVisibility(View.GONE);
		shrinkButton.setVisibility(View.GONE);
	}

	private void startHideTimer() {
		// The timer is given this activity and the value 5.
		hideTimer = new HeartbeatThread(this, 5);
		hideTimer.start();
	}

	/**
	 * Hides the controls if they are currently shown.
	 */
	final void autoHideControls() {
		// Whether the resize button for the current orientation is visible decides whether the
		// controls count as shown.
		boolean visible = portrait ? magnifyButton.getVisibility() == View.VISIBLE : shrinkButton.getVisibility() == View.VISIBLE;
		if (visible) {
			hideControls();
		}
	}

	PlayCourseHandler playerCallback = new PlayCourseHandler(this);

	private CoursePlayer courseManager;

	public PlayCourseActivity() {
	}

	public void showReplayButton() {
		replayButton.setVisibility(View.VISIBLE);
	}

	public void showBoardItem(int position, ClassroomDrawing drawing) {
		// Replaces the board's content, then asks for a redraw with false.
		blackBoardView.setBlackBoard(drawing);
		setDrawingEnabled(false);
	}

	public void setDrawingEnabled(boolean enabled) {
		blackBoardView.requestRedraw(enabled);
	}

	public void enableDrawing() {
		setDrawingEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back buttons stop the player before closing, like the hardware back key.
		case R.id.go_back:
			courseManager.stopCourse();
			finish();

			break;
		case R.id.screen_go_back:
			courseManager.stopCourse();
			finish();
			break;
		case R.id.magnify_screen:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case R.id.shrink_screen:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case R.id.rPlay:
			// Replay starts a new instance of this screen with the same course item under the same
			// extra key, after finishing this one.
			Intent intent=new Intent(this, PlayCourseActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("couInfo", courseInfo);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the system bar and lets the board fill its parent; portrait shows the
		// bar and restores drawHeight. Both then ask for a redraw with true so the board is drawn
		// at the new size.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			portrait = false;
			contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			showControls(portrait);

			drawLayout.getLayoutParams().height = LayoutParams.FILL_PARENT;
			setDrawingEnabled(true);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			portrait = true;
			showControls(portrait);
			drawLayout.getLayoutParams().height = drawHeight;
			setDrawingEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_playcourse);
		// If the extra is missing, courseInfo is null and the next line throws a
		// NullPointerException.
		courseInfo = (CourseItem) getIntent().getSerializableExtra("couInfo");
		courseId = courseInfo.url;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Converts 180 density-independent pixels to pixels; at 320 dpi this gives 320 / 160 * 180
		// = 360 pixels.
		drawHeight = (int) (dm.densityDpi / 160f * 180);
		initViews();
		loadingProgress.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.GONE);
		advertiseView.setVisibility(View.VISIBLE);
		// 初始化播放器
		courseManager = CoursePlayer.create();
		courseManager.setActivity(this);
		loadCourse();
	}

	@Override
	protected void onDestroy() {
		courseManager = null;
		active = false;
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// The back key is consumed here: the course is stopped and the screen closes. Every other
		// key goes to the default handling.
		case KeyEvent.KEYCODE_BACK:
			courseManager.stopCourse();
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * A closing screen lets go of the replay callbacks here, before the screen that replays the
	 * course again registers its own in onResume (its onDestroy comes after that).
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			courseManager.unregisterListeners();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		courseManager.registerListeners();
		startHideTimer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		boolean visible = true;
		// Only a press toggles the controls. Returning true for it lets the move and up events of
		// the same gesture keep coming here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Restart the hide timer.
			hideTimer.resetTimer();
			// Hide the controls if shown, and show them otherwise.
			visible = portrait ? magnifyButton.getVisibility() == View.VISIBLE : shrinkButton.getVisibility() == View.VISIBLE;
			if (visible) {
				hideControls();
			} else {
				showControls(portrait);
			}
			break;
		default:
			result = super.onTouchEvent(ev);
			break;
		}

		return result;
	}

}
