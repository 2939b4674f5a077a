/*
 * Runs once, after the board view's first layout, to size and wire the answer screen's blackboard.
 * It copies the laid-out view size into the activity. It then picks one of two setups by the
 * activity's isSelf flag. When the flag is clear, it builds a BlackBoardController shown in SCALE
 * mode. When the flag is set, it builds a BlackBoardTools board drawn at source size, centred with
 * margins on any axis where it is smaller than the view. The object it builds becomes the view's
 * board and both native teach-by-student listeners, and it takes the activity as its listener and
 * visibility listener.
 */
package com.obronix.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obronix.board.BlackBoardController;
import com.obronix.board.BlackBoardTools;
import com.obronix.listener.PauseListener;
import com.obronix.ndk.JNICallbackService;
import com.obronix.view.ScaleMode;

class AnswerLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AnswerActivity activity;

  AnswerLayoutListener(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout()
  {
    int horizontalMargin = 0;
    this.activity.boardView.setScaleMode(ScaleMode.SCALE);
    // Unregisters at once so the setup runs on the first layout pass only; later layouts would
    // otherwise rebuild the board and register its listeners again.
    this.activity.boardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    // Read here because a view's width and height are still zero before its first layout.
    this.activity.viewWidth = this.activity.boardView.getWidth();
    this.activity.viewHeight = this.activity.boardView.getHeight();
    if (!this.activity.isSelf)
    {
      this.activity.boardController = new BlackBoardController(this.activity.boardWidth, this.activity.boardHeight);
      this.activity.boardController.setListener(this.activity);
      this.activity.boardController.setVisibilityListener(this.activity);
      JNICallbackService.setOnTeachByStudentCtrlListener(this.activity.boardController);
      JNICallbackService.setOnTeachByStudentDataListener(this.activity.boardController);
      this.activity.boardView.setBlackBoard(this.activity.boardController.getBoard());
    }
    else
    {
      // Overrides the SCALE mode set above, so the tool board is drawn at its own size.
      this.activity.boardView.setScaleMode(ScaleMode.SRC);
      int bottomMargin = 0;
      int topMargin = 0;
      // a board smaller than the view is centred and can't be moved along that axis
      if (this.activity.boardHeight < this.activity.viewHeight)
      {
        this.activity.verticalLocked = true;
        // Half of the spare height goes above the board and half below. A view of 800 and a board
        // of 600 give 100 each; the int cast drops the half pixel when the difference is odd.
        bottomMargin = (int)((this.activity.viewHeight - this.activity.boardHeight) / 2.0D);
        topMargin = bottomMargin;
        this.activity.moveUpButton.setVisibility(View.GONE);
        this.activity.moveDownButton.setVisibility(View.GONE);
      }
      if (this.activity.boardWidth < this.activity.viewWidth)
      {
        this.activity.horizontalLocked = true;
        // The same split across the width: a view of 1280 and a board of 1024 give 128 on each
        // side.
        horizontalMargin = (int)((this.activity.viewWidth - this.activity.boardWidth) / 2.0D);
        this.activity.moveLeftButton.setVisibility(View.GONE);
        this.activity.moveRightButton.setVisibility(View.GONE);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      layoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin);
      // The margins shrink the drawing layout to the board's size so the board sits centred; a
      // zero margin leaves that axis at full size.
      this.activity.drawViewLayout.setLayoutParams(layoutParams);
      this.activity.boardTools = new BlackBoardTools(this.activity.boardWidth, this.activity.boardHeight);
      this.activity.boardTools.setVisibilityListener(this.activity);
      this.activity.boardTools.setListener(this.activity);
      // Routes the native teach-by-student control and data callbacks to the tool board in this
      // branch.
      JNICallbackService.setOnTeachByStudentCtrlListener(this.activity.boardTools);
      JNICallbackService.setOnTeachByStudentDataListener(this.activity.boardTools);
      this.activity.boardView.setBlackBoard(this.activity.boardTools.getBoard());
      // Only the tool board acts as the view's draw listener.
      this.activity.boardView.setOnViewDrawListener(this.activity.boardTools);
      // Touching the board pauses the answer and lifting the finger resumes it, both through the
      // activity.
      this.activity.boardView.setOnDrawViewTouchListener(new PauseListener()
      {
        @Override
        public void onTouchDown()
        {
          activity.onAnswerPaused();
        }

        @Override
        public void onTouchUp()
        {
          activity.onAnswerResumed();
        }
      });
    }
  }
}
