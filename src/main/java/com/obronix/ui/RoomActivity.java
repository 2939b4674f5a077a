/*
 * Runs a student's view of a live classroom: it shows the teacher's blackboard pages, a chat list,
 * flower giving and hand raising, and switches between a portrait layout and a full-screen
 * landscape one. onCreate reads the Classroom from the intent, binds the views and creates a
 * TeachRoomController, then hands it this activity through setActivity. The public methods such as
 * refreshPage, showPage, onQuestionStatus and onClassStatusChanged take lesson events and update
 * the views. The portrait flag, handUp, classStarted and the flower count are shared by these
 * handlers; the flower count is read from private preferences in onCreate and written back in
 * onDestroy. onResume registers the controller's listeners and starts two worker threads, and
 * onPause interrupts them.
 */
package com.obronix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.course.TeachRoomController;
import com.obronix.file.ShareHelper;
import com.obronix.listitem.ChatAdapter;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.ShareContent;
import com.obronix.net.ImageCache;
import com.obronix.view.BlackBoardView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Listens to clicks on its own buttons, and to global layout changes so it can tell when the soft
 * keyboard is open by comparing the root view's height with the content layout's.
 */
@SuppressLint("NewApi")
public class RoomActivity extends Activity implements View.OnClickListener , ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG = RoomActivity.class.getSimpleName();

    // UI元素 - 黑板
    LinearLayout contentLayout;
    private TextView classroomNameView;
    private TextView screenClassroomNameView;
    private BlackBoardView blackBoard;
    private ProgressBar loadingProgress;
    ImageView teacherImage;
    ImageView screenTeacherImage;
    private ImageView nextPageView;
    private ImageView prePageView;
    private ImageView handUpView;
    private ImageView magnifyScreenView;
    private ImageView screenGoBackView;
    private ImageView shrinkScreenView;
    private TextView flowersView;
    private TextView pageIndicator;
    LinearLayout answerLayout;
    LinearLayout titleLayout;
    LinearLayout fullScreenTitleLayout;
    private LinearLayout sendLayout;
    LinearLayout fullScreenPhoneLayout;
    private View audioCompleteView;
    ImageView screenAudioImage;
    ImageView answerAudioImage;
    private RelativeLayout drawLayout;
    private TextView audioCompleteText;
    private ImageView advertiseView;
    private TextView promptView;
    /**
     * Portrait height of the drawing area in pixels, set once in onCreate from 180 dp; landscape
     * replaces it with MATCH_PARENT and portrait puts it back.
     */
    private int drawLayoutHeight;

    // UI元素 - 分享面板
    private ImageView shareButton;
    private Button sendButton;
    private EditText chatInput;
    private ListView chatList;
    private Button keyboardButton;
    private RelativeLayout shareLayout;
    private LinearLayout chatLayout;

    private ImageView backButton;
    private ShareHelper shareHelper;
    private ChatAdapter chatAdapter;

    /**
     * One social service instance is used both by ShareHelper and by onActivityResult, which
     * routes single sign-on results to it.
     */
    private UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    // 业务控制器
    TeachRoomController lessonManager;
    RoomHandler messageHandler = new RoomHandler(this);

    /**
     * Flowers the student can still give: decremented on each accepted tap of the flower view and
     * incremented again when showFlowerResult reports a failed send.
     */
    int flowerCount;
    /**
     * Set only by updateHandUp(true) and cleared only by a tap on the hand-up view, so one raise
     * is sent per opened question.
     */
    private Boolean handUp = false;
    private Classroom classroom;
    private SharedPreferences preferences;
    /**
     * True only after status 1 in onClassStatusChanged; taps on the flower view are ignored while
     * it is false.
     */
    private boolean classStarted;
    private String currentQuestionName; // 当前回答问题的人的名字

    // 控制器
    private IdleTimeoutThread hideControlsTask;
    private PeriodicTickThread classPoller;

    // 屏幕是否为竖屏
    boolean portrait = true;
    boolean active = true;
    /**
     * Shared by the audio-complete text and the audio-complete view in bindViews.
     */
    private View.OnClickListener backClickListener = new RoomButtonClickListener(this);

    /**
     * The view's background must be an AnimationDrawable; bindViews sets the talk animation on
     * both audio images so this cast holds.
     */
    void startAnimation(ImageView audioImg) {
        AnimationDrawable drawable = (AnimationDrawable) audioImg.getBackground();
        drawable.start();
    }

    void stopAnimation(ImageView audioImg) {
        AnimationDrawable drawable = (AnimationDrawable) audioImg.getBackground();
        drawable.stop();
    }

    /**
     * Must run after setContentView and after classroom and drawLayoutHeight are set, because it
     * writes the classroom name into both title views and sizes the drawing area.
     */
    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content);
        blackBoard = (BlackBoardView) findViewById(R.id.drawView);
        loadingProgress = (ProgressBar) findViewById(R.id.logining);
        classroomNameView = (TextView) findViewById(R.id.classroom_name);
        teacherImage = (ImageView) findViewById(R.id.teacher_image);

        prePageView = (ImageView) findViewById(R.id.pre_bb);
        nextPageView = (ImageView) findViewById(R.id.next_bb);
        handUpView = (ImageView) findViewById(R.id.handup);
        flowersView = (TextView) findViewById(R.id.flowers);
        pageIndicator = (TextView) findViewById(R.id.current_page);
        magnifyScreenView = (ImageView) findViewById(R.id.magnify_screen);
        shrinkScreenView = (ImageView) findViewById(R.id.shrink_screen);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        sendLayout = (LinearLayout) findViewById(R.id.send_layout);
        fullScreenTitleLayout = (LinearLayout) findViewById(R.id.full_screen_title);
        fullScreenPhoneLayout = (LinearLayout) findViewById(R.id.full_screen_phone);
        screenTeacherImage = (ImageView) findViewById(R.id.scree_teacher_image);
        screenClassroomNameView = (TextView) findViewById(R.id.screen_classroom_name);
        screenGoBackView = (ImageView) findViewById(R.id.screen_go_back);
        audioCompleteView = findViewById(R.id.screen_audio_complete);
        screenAudioImage = (ImageView) findViewById(R.id.screen_audio_image);
        drawLayout = (RelativeLayout) findViewById(R.id.draw_layout);

        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
        keyboardButton = (Button) findViewById(R.id.keyboard);
        shareButton = (ImageView) findViewById(R.id.share);
        backButton = (ImageView) findViewById(R.id.go_back);
        chatInput = (EditText) findViewById(R.id.chat_text);
        chatList = (ListView) findViewById(R.id.chat_list);
        sendButton = (Button) findViewById(R.id.send_bt);
        answerAudioImage = (ImageView) findViewById(R.id.answer_audio_image);
        answerLayout = (LinearLayout) findViewById(R.id.answer_layout);
        audioCompleteText = (TextView) findViewById(R.id.audio_complete);
        advertiseView = (ImageView) findViewById(R.id.iv_advertise);
        promptView = (TextView) findViewById(R.id.prompt);

        answerAudioImage.setBackgroundResource(R.anim.talk);
        screenAudioImage.setBackgroundResource(R.anim.talk);

        // The indicator reads one page of one until a page event arrives.
        pageIndicator.setText("1/1");
        classroomNameView.setText(classroom.classRoomName);
        screenClassroomNameView.setText(classroom.classRoomName);
        // Changes the height on the existing layout params; onConfigurationChanged later switches
        // it between this value and MATCH_PARENT.
        drawLayout.getLayoutParams().height = drawLayoutHeight;
        audioCompleteText.setOnClickListener(backClickListener);
        audioCompleteView.setOnClickListener(backClickListener);
    }

    /**
     * 更新举手的状态
     */
    private void updateHandUp(boolean shouldShow) {
        if (handUpView == null) {
            return;
        }
        if (shouldShow) {
            handUp = true;
            showControls(portrait);
            handUpView.setImageResource(R.drawable.hands_click);
        } else {
            handUpView.setImageResource(R.drawable.hands);
        }
    }

    /**
     * Confirming goes to RoomExitDialogListener, cancelling only closes the dialog, and
     * RoomDismissListener runs on any dismissal.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setTitle("确认对话框").setMessage("您确认要退出教室吗?")
                .setPositiveButton("确定", new RoomExitDialogListener(this))
                .setNegativeButton("取消", null).setOnDismissListener(new RoomDismissListener(this))
                .show();
    }

    /**
     * Passes whether this student answers, the board width and height from the controller, and the
     * name stored by onTeacherSelected, under the keys ISSELF, w, h and name.
     */
    private void startAnswerActivity(boolean isSelf) {
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("ISSELF", isSelf);
        intent.putExtra("w", lessonManager.getWidth());
        intent.putExtra("h", lessonManager.getHeight());
        intent.putExtra("name", currentQuestionName);
        startActivity(intent);
    }

    /**
     * nextPageView's visibility stands for this whole group: onTouchEvent and
     * hideControlsIfVisible read it to decide whether the controls are showing.
     */
    private void hideControls() {
        nextPageView.setVisibility(View.GONE);
        prePageView.setVisibility(View.GONE);
        handUpView.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        fullScreenTitleLayout.setVisibility(View.GONE);
        magnifyScreenView.setVisibility(View.GONE);
        shrinkScreenView.setVisibility(View.GONE);

    }

    /**
     * update answer controls.
     */
    void showAnswerPanel(boolean isPortrait) {
        titleLayout.setVisibility(View.GONE);
        fullScreenTitleLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        fullScreenPhoneLayout.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
    }

    /**
     * Called only from onResume.
     */
    private void startTasks() {
        hideControlsTask = new IdleTimeoutThread(this, 5);
        // onResume creates new threads on every call, so each resume starts a fresh pair; onPause
        // ends the pair.
        classPoller = new PeriodicTickThread(this);
        classPoller.start();
        hideControlsTask.start();
    }

    /**
     * Portrait shows the magnify toggle and no full-screen title; landscape shows the shrink
     * toggle and the full-screen title.
     */
    private void showControls(boolean isPortrait) {
        nextPageView.setVisibility(View.VISIBLE);
        prePageView.setVisibility(View.VISIBLE);
        handUpView.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        fullScreenTitleLayout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        magnifyScreenView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        shrinkScreenView.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when the controls are already hidden, so repeated hide signals are harmless.
     */
    final void hideControlsIfVisible() {
        Log.d(TAG, "receive hide message.");
        boolean visible = nextPageView.getVisibility() == View.VISIBLE;
        if (visible) {
            hideControls();
        }
    }

    /**
     * Caps the label: a count of 100 shows 99+, a count of 5 shows 5; a count of zero switches to
     * the flower_not background.
     */
    final void refreshFlowers() {
        if (flowerCount > 99) {
            flowersView.setText("99+");
        } else {
            flowersView.setText(flowerCount + "");
        }
        if (flowerCount == 0) {
            flowersView.setBackgroundResource(R.drawable.flower_not);
        } else {
            flowersView.setBackgroundResource(R.drawable.flower);

        }
    }

    /**
     * The indicator uses the latest page for both parts, so with latest page index 3 it reads 4/4.
     */
    public void refreshPage(ClassroomDrawing drawing) {
        blackBoard.setBlackBoard(drawing);
        setBlackBoardVisible(true);
        String indi = (lessonManager.getLatestPage() + 1) + "/" + (lessonManager.getLatestPage() + 1);
        pageIndicator.setText(indi);
    }

    /**
     * Flag 1 asks the student to accept the teacher's audio call through RoomConfirmListener; any
     * other value reports the call closed and RoomCancelListener handles the OK button.
     */
    public void showVoiceDialog(int flag) {
        if (flag == 1)// 开始
            new AlertDialog.Builder(this).setTitle("语音").setMessage("教师端请求打开音频通话")
                    .setPositiveButton("确定", new RoomConfirmListener(this))
                    .setNegativeButton("取消", null).show();
        else
            new AlertDialog.Builder(this).setTitle("语音").setMessage("教师端已关闭音频通话")
                    .setPositiveButton("确定", new RoomCancelListener(this))
                    .show();
    }

    /**
     * Skips the toast when the entering user is the logged-in one; classroomId is not used.
     */
    public void showEnterClassroomToast(int classroomId, int userId, String name) {
        if (TeachOnLineApplication.userId != userId) {
            Toast.makeText(RoomActivity.this, name + "进入教室", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * page is zero-based: page 2 with latest page index 4 shows 3/5.
     */
    public void showPage(int page, ClassroomDrawing drawing) {
        blackBoard.setBlackBoard(drawing);
        setBlackBoardVisible(true);
        pageIndicator.setText((page + 1) + "/" + (lessonManager.getLatestPage() + 1));
    }

    /**
     * A non-zero status finishes the activity after the toast; refreshFlowers runs in either case.
     */
    public void onLessonEnd(int status, String message) {
        loadingProgress.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (status != 0) {
            finish();
        }
        refreshFlowers();
    }

    /**
     * The file is handed to ShareFileAcceptListener, which runs only when the student chooses yes.
     */
    public void showFileShareDialog(String file) {
        new AlertDialog.Builder(this).setTitle("确认").setMessage("接受教师的文件共享吗？")
                .setPositiveButton("是", new ShareFileAcceptListener(this, file))
                .setNegativeButton("否", null).setOnDismissListener(new FileShareDismissListener(this))
                .show();
    }

    /**
     * The arguments are not used: it only refreshes the adapter built on the controller's chat
     * messages and scrolls to the last index, the list size minus one.
     */
    public void onChatMessage(String studentName, int chatId, String title, String content) {
        chatAdapter.notifyDataSetChanged();
        chatList.smoothScrollToPosition(lessonManager.getChatMessages().size() - 1);
    }

    public void setBlackBoardVisible(boolean show) {
        blackBoard.requestRedraw(show);
    }

    /**
     * title is stored as the answerer's name for AnswerActivity. For the chosen student, answer
     * state 1 keeps the answer in this screen with the answer bar and an animated audio image, and
     * state 2 opens AnswerActivity with isSelf true; other students open it only for state 2, with
     * isSelf false. Any other state does nothing.
     */
    public void onTeacherSelected(boolean isTheCaller, String title) {
        currentQuestionName = title;
        System.out.println("老师选择的是否是自己" + isTheCaller);
        int qType = lessonManager.getAnswerState();
        if (isTheCaller) {// 老师选择的是我，我回答问题
            if (qType == 1) {
                showAnswerPanel(portrait);
                startAnimation(portrait ? answerAudioImage : screenAudioImage);
                setBlackBoardVisible(true);
            } else if (qType == 2) {
                startAnswerActivity(true);
            }
        } else {// 不是老师选择我回答
            if (qType == 2) {
                startAnswerActivity(false);
            }
        }
    }

    public void showAnswerEndToast() {
        Toast.makeText(this, "当前问题回答结束，等待老师结束问题！", Toast.LENGTH_SHORT).show();
    }

    /**
     * ret 0 means the flower was sent; any other value gives back the flower taken in onClick and
     * refreshes the label.
     */
    public void showFlowerResult(int ret) {
        if (ret == 0) {
            Toast.makeText(RoomActivity.this, "送花成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(RoomActivity.this, "送花失败", Toast.LENGTH_SHORT).show();
            flowerCount++;
            refreshFlowers();

        }
    }

    /**
     * An ended share only shows a toast; an opened one asks, sending yes to
     * ShareScreenOpenListener and no to RoomCloseListener.
     */
    public void showScreenShareDialog(boolean isOpen) {
        if (!isOpen) {
            Toast.makeText(RoomActivity.this, "教学分享屏幕结束", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(this).setTitle("确认").setMessage("接受教师的屏幕共享吗？")
                    .setPositiveButton("是", new ShareScreenOpenListener(this))
                    .setNegativeButton("否", new RoomCloseListener(this))
                    .setOnDismissListener(new RoomPanelDismissListener(this)).show();
        }
    }

    public void onQuestionStatus(int status) {
        // 提问状态（0-结束问题，1-语音提问，2-黑板提问）
        if (status == 0) {// 老师结束问题
            Toast.makeText(this, "老师结束问题！", Toast.LENGTH_SHORT).show();
            // Restores the title bar that fits the orientation and hides both answer bars;
            // updateHandUp(false) below only resets the icon.
            stopAnimation(portrait ? answerAudioImage : screenAudioImage);

            titleLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            fullScreenTitleLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
            fullScreenPhoneLayout.setVisibility(View.GONE);
            updateHandUp(false);
        } else {
            if (status == 1) {// 老师语音提问
                Toast.makeText(this, "教师语音提问", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {// 老师黑板板书提问
                Toast.makeText(this, "教师黑板提问", Toast.LENGTH_SHORT).show();
            }
            // Any non-zero status enables hand raising, including values other than 1 and 2, which
            // get no toast.
            updateHandUp(true);
        }

    }

    public void onClassStatusChanged(int status) {
        // 教室状态(0 - 下课状态，1 - 开始上课状态，2 - 准备上课状态)
        System.out.println("----isStart" + status);
        // Only status 1 sets classStarted and hides the prompt and the advert; 0 also resets the
        // hand-up icon, 2 shows the prompt, and any other value toasts the raw number.
        switch (status) {
            case 0:
                classStarted = false;
                Toast.makeText(this, "老师下课", Toast.LENGTH_SHORT).show();
                updateHandUp(false);
                break;
            case 1:
                Toast.makeText(this, "老师开始上课", Toast.LENGTH_SHORT).show();
                classStarted = true;
                promptView.setVisibility(View.GONE);
                advertiseView.setVisibility(View.GONE);
                break;
            case 2:
                classStarted = false;
                Toast.makeText(this, "老师准备上课", Toast.LENGTH_SHORT).show();
                promptView.setVisibility(View.VISIBLE);
                break;
            default:
                Toast.makeText(this, "default" + status, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are offered to the single sign-on handler registered for this request
        // code, if there is one.
        UMSsoHandler ssoHandler = umSocialService.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                showExitDialog();
                break;
            case R.id.magnify_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.shrink_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.screen_go_back:
                showExitDialog();
                break;
            case R.id.pre_bb:
                // Previous and next move the controller's current page, then the indicator shows
                // that page against the latest; at either end only a toast appears.
                if (lessonManager.hasPreviousPage()) {
                    blackBoard.setBlackBoard(lessonManager.previousPageDrawing());
                    setBlackBoardVisible(true);
                    pageIndicator.setText((lessonManager.getCurrentPage() + 1) + "/"
                            + (lessonManager.getLatestPage() + 1));
                } else {
                    Toast.makeText(this, "不能上一页", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.next_bb:
                if (lessonManager.hasNextPage()) {
                    blackBoard.setBlackBoard(lessonManager.nextPageDrawing());
                    setBlackBoardVisible(true);
                    pageIndicator.setText((lessonManager.getCurrentPage() + 1) + "/"
                            + (lessonManager.getLatestPage() + 1));
                } else {
                    Toast.makeText(this, "不能下一页", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.handup:
                // The raise is sent through hangUp only when handUp is set; the icon returns to
                // normal, and a second tap shows a toast instead.
                if (handUp) {
                    handUpView.setImageResource(R.drawable.hands);
                    lessonManager.hangUp();
                    handUp = false;
                } else
                    Toast.makeText(this, "不能重复举手", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share:
                shareHelper.openShareBoard();
                break;
            case R.id.flowers:
                // The local count is reduced before the send; showFlowerResult gives the flower back
                // if the send fails.
                if (classStarted && flowerCount > 0) {
                    flowerCount--;
                    lessonManager.sendFlower();
                    refreshFlowers();
                }
                break;
            case R.id.keyboard:
                // Focus is requested first so the keyboard opens for the chat input;
                // onGlobalLayout then swaps the share bar for the chat bar.
                chatInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(chatInput, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.send_bt:
                String msg = chatInput.getText().toString();
                // Empty text is not sent; after sending, the input is cleared and the list scrolls
                // to the last message.
                if (!TextUtils.isEmpty(msg)) {
                    lessonManager.sendText(msg);
                    chatInput.setText("");
                    chatAdapter.notifyDataSetChanged();
                    chatList.smoothScrollToPosition(lessonManager.getChatMessages().size() - 1);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen, moves an open answer bar to its landscape form, hides the
        // title and send bars and lets the drawing area fill its parent; portrait reverses each of
        // these steps.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //hide status bar
                portrait = false;
                showControls(portrait);
                contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                // A visible answer bar means an answer is in progress, so it is carried over to
                // the full-screen phone bar.
                if (answerLayout.getVisibility() == View.VISIBLE) {
                    answerLayout.setVisibility(View.GONE);
                    fullScreenPhoneLayout.setVisibility(View.VISIBLE);
                    fullScreenTitleLayout.setVisibility(View.GONE);
                }
                titleLayout.setVisibility(View.GONE);
                sendLayout.setVisibility(View.GONE);
                drawLayout.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                // Redraws the board after its container's height has changed.
                setBlackBoardVisible(true);
                System.out.println("-----横屏");

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                portrait = true;
                contentLayout.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
                // A visible phone bar means an answer is in progress, so the portrait answer bar
                // takes the title's place.
                if (fullScreenPhoneLayout.getVisibility() == View.VISIBLE) {
                    answerLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    fullScreenPhoneLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
                sendLayout.setVisibility(View.VISIBLE);
                showControls(portrait);
                drawLayout.getLayoutParams().height = drawLayoutHeight;
                System.out.println("-----竖屏");
                setBlackBoardVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in portrait so that the initial value of portrait is correct.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_room);

        classroom = (Classroom) getIntent().getSerializableExtra("CLASSROOM");
        // finish() does not stop onCreate, so it returns: nothing below runs with a null classroom.
        if (classroom == null) {
            Toast.makeText(getApplicationContext(), "教室信息为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_iv);
        shareHelper = new ShareHelper(this, umSocialService, logo);

        preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to zero flowers when nothing was saved before.
        flowerCount = preferences.getInt("dataCount", 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 180 dp in pixels: 480 dpi gives 3 × 180 = 540 px, 240 dpi 270 px and 120 dpi 135 px.
        drawLayoutHeight = (int) (density * 180);

        // bindViews needs classroom and drawLayoutHeight, so it comes after both.
        bindViews();

        // 配置分享平台
        shareHelper.configurePlatforms();
        String shareContent = "我刚给老师献了一朵花,老师的课太棒了,赶快来一起听吧";
        ShareContent content = new ShareContent(shareContent, classroom.classTopics, classroom.roomImgUrl,
                "http://www.classroom.example");
        shareHelper.shareContent(content);

        // 初始化广告位为可见
        advertiseView.setVisibility(View.VISIBLE);

        //初始化进度条
        loadingProgress.setVisibility(View.VISIBLE);
        // The controller must exist before the chat adapter, which is built on its message list.
        lessonManager = TeachRoomController.create(classroom);
        lessonManager.setActivity(this);
        chatAdapter = new ChatAdapter(getApplication(), lessonManager.getChatMessages());
        chatList.setAdapter(chatAdapter);

        // The room image is fetched with RoomImageCallback as the result handler.
        ImageCache.fetchBitmap(classroom.roomImgUrl, new RoomImageCallback(this));

        handUpView.setOnClickListener(this);
        prePageView.setOnClickListener(this);
        nextPageView.setOnClickListener(this);
        magnifyScreenView.setOnClickListener(this);
        shrinkScreenView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        screenGoBackView.setOnClickListener(this);
        flowersView.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Each global layout pass runs the keyboard check in onGlobalLayout.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    @Override
    protected void onDestroy() {
        // A room finished in onCreate for want of a classroom has nothing to unregister or save.
        if (lessonManager == null) {
            super.onDestroy();
            return;
        }
        // Unregisters, marks the room inactive and drops the controller, then saves the remaining
        // flowers under dataCount; commit writes them synchronously.
        lessonManager.unregisterListeners();
        active = false;
        lessonManager = null;
        SharedPreferences.Editor processEditer = preferences.edit();
        processEditer.putInt("dataCount", flowerCount);
        processEditer.commit();
        super.onDestroy();
    }

    // 监听键盘弹出事件
    @Override
    public void onGlobalLayout() {
        // The gap grows when the keyboard takes space: a 1920 px root over 1100 px of content
        // gives 820, above the 100 px limit, so the chat bar shows; otherwise the share bar shows.
        int heightDiff = contentLayout.getRootView().getHeight() - contentLayout.getHeight();
        if (heightDiff > 100) {
            // 监听到键盘弹出
            chatLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back never closes the room directly; it asks for confirmation and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In landscape the full-screen flag is set again on return.
        if (!portrait) {
            System.out.println("----------onResume");
            contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Listeners are registered here but unregistered only in onDestroy.
        lessonManager.registerListeners();
        startTasks();
        updateHandUp(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the threads startTasks started; the next onResume starts new ones.
        hideControlsTask.interrupt();
        classPoller.interrupt();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean result = true;
        if (action == MotionEvent.ACTION_DOWN) {
            // Each press restarts the idle timer and toggles the control group; other actions go
            // to the default handling.
            hideControlsTask.resetTimer();
            boolean hide = nextPageView.getVisibility() == View.VISIBLE;
            if (hide) {
                hideControls();
            } else {
                showControls(portrait);
                // In landscape during an answer, the full-screen title stays hidden while the
                // phone bar is showing.
                if (!portrait && fullScreenPhoneLayout.getVisibility() == View.VISIBLE) {
                    fullScreenTitleLayout.setVisibility(View.GONE);
                }
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
