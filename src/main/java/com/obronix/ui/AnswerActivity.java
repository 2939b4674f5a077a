/*
 * Shows one student's answer blackboard, either the user's own to draw on or another student's to
 * watch, as chosen by the ISSELF extra. On an own board the end, clean, clear and arrow buttons
 * reach widgetClick, where each arrow press scrolls at most 50 within the w by h board. Touches
 * hide the arrows, which return half a second after the finger lifts. Ending the answer cancels
 * that, puts the board in scale mode and tells the native side.
 */
package com.obronix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.board.BlackBoardController;
import com.obronix.board.BlackBoardTools;
import com.obronix.listener.BoardVisibilityListener;
import com.obronix.listener.CourseStateListener;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallbackService;
import com.obronix.view.BlackBoardView;
import com.obronix.view.ScaleMode;

public class AnswerActivity extends Activity implements View.OnClickListener,
		CourseStateListener, BoardVisibilityListener {
	BlackBoardView boardView;
	private LinearLayout toolLayout;
	ImageView moveUpButton;
	ImageView moveDownButton;
	ImageView moveLeftButton;
	ImageView moveRightButton;
	RelativeLayout drawViewLayout;
	boolean answering;
	/**
	 * The true default never survives onCreate, which overwrites it from the ISSELF extra with
	 * false as the fallback.
	 */
	boolean isSelf = true;// 是否是自己的回答面板
	/**
	 * Set only by the end-answer button; go_back reads it to pick which confirmation text to show.
	 */
	private boolean questionEnded;
	int viewWidth;
	int viewHeight;
	/**
	 * Full board size from the w and h extras, 0 when absent; the down and right arrows stop
	 * scrolling once the visible area plus the offset reaches these.
	 */
	int boardWidth;
	int boardHeight;
	private String studentName;
	private LinearLayout myTitleLayout;
	private LinearLayout othersTitleLayout;
	private TextView studentNameView;
	BlackBoardTools boardTools;
	BlackBoardController boardController;
	private Handler handler = new Handler();

	private void showConfirmDialog(String message) {
		new AlertDialog.Builder(this).setTitle("确认").setMessage(message)
				.setPositiveButton("是", new EndAnswerDialogListener(this))
				.setNegativeButton("否", new CancelDialogListener(this)).show();
	}

	private void finishAnswering() {
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1, 1, 1,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(3000);
		// Dropping pending callbacks first keeps a queued DelayedShowRunnable from showing the
		// arrows again after they are hidden below.
		handler.removeCallbacksAndMessages(null);
		moveUpButton.setVisibility(View.GONE);
		moveDownButton.setVisibility(View.GONE);
		moveLeftButton.setVisibility(View.GONE);
		moveRightButton.setVisibility(View.GONE);
		boardView.setScaleMode(ScaleMode.SCALE);
		boardView.setOnViewDrawListener(null);
		boardView.setOnDrawViewTouchListener(null);
		drawViewLayout.startAnimation(scaleAnim);
		refreshBoard();
	}

	@Override
	public void onFinish() {
		Toast.makeText(this, "当前问题回答结束，等待老师结束问题！", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onAskQuestion(int page) {
		// Only page 0 closes this screen; any other page is ignored here.
		if (page == 0) {
			finish();
		}
	}

	public void showAnswerDialog(String message) {
		// Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
		// it.
		new AlertDialog.Builder(this)
				.setTitle("回答")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new FinishDialogListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this)).show();
	}

	@Override
	public void onAnswerSelected(boolean error, String message) {

	}

	/**
	 * The board view's PauseListener.onTouchDown (a finger went down on the board); the name keeps it
	 * apart from the Activity's own onPause.
	 */
	void onAnswerPaused() {
		answering = true;
		// An axis whose lock flag is set keeps its arrows on screen while the finger is down; the
		// arrows of an unlocked axis are hidden.
		if (!verticalLocked) {
			moveUpButton.setVisibility(View.GONE);
			moveDownButton.setVisibility(View.GONE);
		}
		if (!horizontalLocked) {
			moveLeftButton.setVisibility(View.GONE);
			moveRightButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBoardVisible(boolean visible) {
		this.boardView.requestRedraw(visible);
	}

	/**
	 * The board view's PauseListener.onTouchUp (the finger lifted).
	 */
	void onAnswerResumed() {
		this.answering = false;
		// The arrows come back 500 ms after the finger lifts, through DelayedShowRunnable on the
		// shared handler; finishAnswering cancels that post.
		handler.postDelayed(new DelayedShowRunnable(this), 500);
	}

	public void refreshBoard() {
		boardView.requestRedraw(true);
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_blackboard);
		isSelf = this.getIntent().getBooleanExtra("ISSELF", false);
		boardWidth = this.getIntent().getIntExtra("w", 0);
		boardHeight = this.getIntent().getIntExtra("h", 0);
		studentName = this.getIntent().getStringExtra("name");
		boardView = (BlackBoardView) this.findViewById(R.id.drawView_answer);
		toolLayout = (LinearLayout) this.findViewById(R.id.answer_tool_layout);
		drawViewLayout = (RelativeLayout) this
				.findViewById(R.id.drawview_layout);
		moveUpButton = (ImageView) findViewById(R.id.move_up);
		moveDownButton = (ImageView) findViewById(R.id.move_down);
		moveLeftButton = (ImageView) findViewById(R.id.move_left);
		moveRightButton = (ImageView) findViewById(R.id.move_right);
		myTitleLayout = (LinearLayout) this.findViewById(R.id.my_title);
		othersTitleLayout = (LinearLayout) this.findViewById(R.id.others_title);
		studentNameView = (TextView) this.findViewById(R.id.stu_name);
		studentNameView.setText(studentName + "正在回答问题");
		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		// When watching another student's answer, only the two back buttons get listeners, the
		// arrows are hidden and the other title bar is shown.
		if (!isSelf) {
			myTitleLayout.setVisibility(View.GONE);
			moveUpButton.setVisibility(View.GONE);
			moveDownButton.setVisibility(View.GONE);
			moveLeftButton.setVisibility(View.GONE);
			moveRightButton.setVisibility(View.GONE);
			othersTitleLayout.setVisibility(View.VISIBLE);
		} else {
			questionEnded = false;
			findViewById(R.id.answer_end).setOnClickListener(this);
			findViewById(R.id.clean).setOnClickListener(this);
			findViewById(R.id.cls_screen).setOnClickListener(this);
			moveUpButton.setOnClickListener(this);
			moveDownButton.setOnClickListener(this);
			moveRightButton.setOnClickListener(this);
			moveLeftButton.setOnClickListener(this);

		}

		JNICallbackService.setOnAskQuestionListener(this);
		// AnswerLayoutListener is called on each global layout of the board view, after its size
		// has been measured.
		boardView.getViewTreeObserver().addOnGlobalLayoutListener(
				new AnswerLayoutListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void widgetClick(View v) {
		int width = boardView.getWidth();
		int height = boardView.getHeight();
		float dx = boardView.getDx();
		float dy = boardView.getDy();
		// 每次最多移动50，且不超出黑板边界
		switch (v.getId()) {
		case R.id.back:
			showAnswerDialog("如果您退出回答界面，将不能再进入回答界面，确定要退出吗？");
			break;
		case R.id.go_back:
			if (isSelf) {
				// Both branches ask the same Yes/No question through showConfirmDialog; only the
				// text depends on whether the answer was already ended.
				if (!questionEnded) {
					showConfirmDialog("你还未完成问题，是否需要退出");
				} else {
					showConfirmDialog("当前问题还未结束,退出后将无法再次进入答题卡页面，是否真的要退出?");
				}
			} else {
				showConfirmDialog("当前问题还未结束,退出后将无法再次进入答题卡页面，是否真的要退出?");
			}
			break;
		case R.id.clean:
			this.boardTools.clean();
			this.boardView.requestRedraw(true);
			break;
		case R.id.cls_screen:
			boardTools.clearScreen();
			this.boardView.requestRedraw(true);
			break;
		case R.id.answer_end:
			questionEnded = true;
			finishAnswering();
			JNI.answerEnd();
			break;
		case R.id.move_down:
			// Example with boardHeight 1000 and an 800 tall view: at dy 170 the bottom is at 970
			// and a full step would pass 1000, so the board scrolls 30 to reach the edge; at dy
			// 100 it scrolls the full 50; at dy 200 nothing moves.
			if (!(boardHeight <= height + dy)) {
				if (boardHeight <= height + dy + 50) {
					float y = boardHeight - (height + dy);
					boardView.scrollY(y);
				} else {
					boardView.scrollY(50);
				}
			}
			break;
		case R.id.move_up:
			// Up stops at offset 0: at dy 30 it scrolls back by 30, at dy 80 by 50, and a negative
			// dy does nothing.
			if (!(dy < 0)) {
				if (dy < 50) {
					boardView.scrollY(-dy);
				} else {
					boardView.scrollY(-50);
				}
			}

			break;
		case R.id.move_left:
			if (dx < 0) {
				System.out.println("不能向左移动");
			} else {
				if (dx < 50) {
					boardView.scrollX(-dx);
				} else {
					boardView.scrollX(-50);
				}
			}
			break;
		case R.id.move_right:
			// Mirrors move_down with boardWidth: the last step shrinks to the gap left before the
			// right edge.
			if (!(boardWidth <= width + dx)) {
				if (boardWidth <= width + dx + 50) {
					float x = boardWidth - (dx + width);
					boardView.scrollX(x);
				} else {
					boardView.scrollX(50);
				}
			}
			break;

		}
	}

	/**
	 * onAnswerPaused reads these; when one is true, the arrows of that axis stay visible during
	 * touches.
	 */
	boolean verticalLocked = false;
	boolean horizontalLocked = false;
}
