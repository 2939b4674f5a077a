/*
 * Composes and sends a message to one classroom, chosen by the crid extra, as text, an image or a
 * recorded voice clip. Text goes through sendText and images through uploadFile, each with its own
 * callback. Recording is driven by touches: onTouchEvent starts it when a press lands on the
 * record button's row. On release, stopRecording either discards the file (slid up to cancel, or
 * too short) or posts message 0 to the handler. recordState, audioFile, recordSeconds and
 * cancelSend are shared between the touch handling, the timer thread and the handler.
 */
package com.obronix.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.file.AudioRecorder;
import com.obronix.net.ClassroomApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SendLeaMsgActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView sendButton, recordButton, cancelView,
            ivMessage;
    TextView audioTimeView;
    private EditText contentEdit;
    AudioRecorder recorder;
    File audioFile;
    Dialog successDialog;
    private RelativeLayout voiceRecordLayout;
    private ImageView imageView;
    private String imagePath;
    private Dialog pickerDialog;
    private LayoutInflater inflater;
    private boolean hasImage = false;
    /**
     * Read from the tab and crid intent extras; -1 means the extra was missing.
     */
    int tab, classroomId;
    float recordSeconds;
    /**
     * 0 idle, 1 recording, 2 stopped. startRecording begins only when the state is not 1, and
     * stopRecording acts only when it is 1.
     */
    int recordState = 0;
    /**
     * Set when the finger is released above the record button; stopRecording reads it and clears
     * it.
     */
    private boolean cancelSend = false;
    /**
     * Prefix for the temporary .amr file made for each recording; createTempFile adds a generated
     * part between the prefix and the suffix.
     */
    private String audioPrefix = "recaudio_";
    /**
     * Stays null if storage was never mounted, and createTempFile then uses the default
     * temporary-file directory.
     */
    File storageDir;

    /**
     * Receives message 0 once a recording is long enough to keep.
     */
    Handler handler = new RecordTimerHandler(this);

    /**
     * 上传文件
     */
    void uploadFile(File file, final int type) {
        // type goes both to the upload and to ContentSaveCallback; onClick uses 1 for images.
        ClassroomApi
                .uploadMessageFile(file, type, TeachOnLineApplication.userId, new ContentSaveCallback(
                        SendLeaMsgActivity.this, type));
    }

    /**
     * 发送文字信息
     */
    void sendText(final String text, final int type) {
        // onClick sends text with type 0; the user id is the application-wide
        // TeachOnLineApplication.userId.
        ClassroomApi.sendMessage(this, TeachOnLineApplication.userId, classroomId,
                type, text, new SubmitResultCallback(SendLeaMsgActivity.this));
    }

    private void initViews() {
        recorder = AudioRecorder.getInstance();
        voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
        contentEdit = (EditText) findViewById(R.id.leamsg_content);
        sendButton = (TextView) findViewById(R.id.send_bt);
        recordButton = (TextView) findViewById(R.id.btn_rcd);
        audioTimeView = (TextView) findViewById(R.id.audio_time);
        cancelView = (TextView) findViewById(R.id.cancel);
        ivMessage = (TextView) findViewById(R.id.ivmsg);
        imageView = (ImageView) findViewById(R.id.imageview);

        // Touches on the button go to NoOpTouchListener. The press, slide and release that drive
        // recording are read by position in onTouchEvent.
        recordButton.setOnTouchListener(new NoOpTouchListener(this));
        sendButton.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }

    private void startRecording() {
        // Without mounted storage only a toast is shown; the method carries on with storageDir
        // unchanged.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
        // The panel is shown and the text controls hidden before the state check, so a second
        // press while recording redraws the UI without starting again.
        voiceRecordLayout.setVisibility(View.VISIBLE);
        recordButton.setBackgroundResource(R.drawable.send_msg_bg);
        recordButton.setTextColor(Color.WHITE);
        recordButton.setText("松手结束说话");
        audioTimeView.setText("0:00");
        sendButton.setVisibility(View.INVISIBLE);
        contentEdit.setVisibility(View.INVISIBLE);
        ivMessage.setVisibility(View.INVISIBLE);
        if (recordState != 1) {
            recordState = 1;

            try {
                // Each recording gets a new uniquely named file: recaudio_, a generated part, then
                // .amr.
                audioFile = File.createTempFile(audioPrefix, ".amr",
                        storageDir);
            } catch (IOException e1) {
                e1.printStackTrace();
                // No file to record into: nothing is recorded and the record UI is restored.
                recordState = 0;
                resetRecordUi();
                return;
            }
            recorder.startRecording(audioFile);  
            // The timer thread starts only after the recorder has been given the file.
            new Thread(new RecordingTimerTask(this)).start();
        }
    }

    private void stopRecording() {
        // The record panel is hidden on every release, even when nothing is recording.
        voiceRecordLayout.setVisibility(View.GONE);
        if (recordState == 1) {
            recordState = 2;

            // A failing stop is only logged, so the cancel and length checks below still run.
            try {
                recorder.stopRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cancel takes priority over length. The flag is cleared so the next recording is not
            // cancelled too.
            if (cancelSend) {
                cancelSend = false;
                File toremoveAudioFile = audioFile;
                if (toremoveAudioFile.exists()) {
                    toremoveAudioFile.delete();
                }
                Toast.makeText(getApplication(), "已取消发送",
                        Toast.LENGTH_SHORT).show();
                resetRecordUi();
            } else if (recordSeconds <= 2) {
                Toast.makeText(getApplication(), "录音时间过短",
                        Toast.LENGTH_SHORT).show();
                File toremoveAudioFile = audioFile;
                if (toremoveAudioFile.exists()) {
                    toremoveAudioFile.delete();
                }
                resetRecordUi();
                recordState = 0;
                recordSeconds = 0;
            } else {
                // A kept clip leaves the UI and recordState as they are in this method; handling
                // continues with message 0.
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 重置录音状态
     */
    final void resetRecordUi() {
        // Restores the controls startRecording hid and the button's idle look. It does not hide
        // the record panel or change recordState.
        recordButton.setBackgroundResource(R.drawable.voice_select_bg);
        recordButton.setTextColor(getResources().getColor(R.color.text_blue));
        contentEdit.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        ivMessage.setVisibility(View.VISIBLE);
        recordButton.setText("按住说话");
    }

    /**
     * 创建对话框
     */
    final Dialog createSuccessDialog() {
        // Builds the dialog but does not show it; its button runs NavigateAfterSendListener with
        // this activity.
        return new AlertDialog.Builder(this).setMessage(
                "亲! 您的留言已发送成功，点击查看留言").setPositiveButton("好",
                new NavigateAfterSendListener(this)).create();
    }

    private void showPickerDialog() {
        // A new dialog is inflated on each open. Its album, camera and cancel views all report to
        // onClick, which closes pickerDialog for R.id.cancel.
        inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.dialog_view, null);
        TextView fromAlbum, fromCamera, cancel;
        fromAlbum = (TextView) view.findViewById(R.id.album);
        fromCamera = (TextView) view.findViewById(R.id.camera);
        cancel = (TextView) view.findViewById(R.id.cancel);
        fromAlbum.setOnClickListener(this);
        fromCamera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        pickerDialog = new Dialog(this, R.style.myDialogTheme);
        pickerDialog.setContentView(view);
        final Window window = pickerDialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Fixed size of 600 by 240 pixels, anchored bottom centre, with the window at 70% opacity.
        wl.width = 600;
        wl.height = 240;
        wl.alpha = 0.7f;
        window.setAttributes(wl);
        pickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileOutputStream stream = null;
        // Request 1 is the album pick and 2 is the camera, matching onClick. Each branch tests
        // data for null rather than checking resultCode.
        switch (requestCode) {
        case 1:// 系统相册
            if (data == null) {
                break;
            }
            ContentResolver resolver = getContentResolver();
            final String[] proj = { MediaStore.Images.Media.DATA };
            final Uri originalUri = data.getData();
            final CursorLoader loader = new CursorLoader(this, originalUri,
                    proj, null, null, null);
            // The picked URI is queried for its file path, kept in imagePath for sending; the
            // bitmap is only for the preview.
            final Cursor cursor = loader.loadInBackground();
            int column_index = 0;
            cursor.moveToFirst();
            column_index = cursor.getColumnIndex(proj[0]);
            imagePath = cursor.getString(column_index);
            cursor.close();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver,
                        originalUri);
                imageView.setImageBitmap(bitmap);

                // hasImage switches sending from text to image. It is set only after the bitmap
                // loads, so a failed load stays in text mode.
                hasImage = true;
                imageView.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        case 2:// 相机
            // Saving the photo needs mounted storage; without it the method returns here, before
            // super is called.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            if (data == null) {
                break;
            }
            // The camera returns its bitmap in the data extra when no output file was requested.
            Bitmap factoryBitmap = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(factoryBitmap);
            hasImage = true;
            imageView.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);

            // 保存图片
            imagePath = Environment.getExternalStorageDirectory() + "/oits/myImage"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            // The photo is written as JPEG at quality 100 to the oits folder, named myImage plus a
            // yyyyMMddHHmmss time.
            try {
                stream = new FileOutputStream(imagePath);
                factoryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed even if compress fails. If the file could not
                // be opened, stream stays null and nothing is written.
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            pickerDialog.dismiss();
            break;
        case R.id.send_bt: // 发送留言
            // In image mode the upload is silently skipped when the saved file is absent; text
            // mode clears the field before sending.
            if (hasImage) {
                File imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    uploadFile(imageFile, 1); // 上传图片
                }
            } else {
                String contentText = contentEdit.getText().toString();
                // isEmpty rejects only empty text, so text made only of spaces is still sent.
                if (!TextUtils.isEmpty(contentText)) {
                    contentEdit.setText("");
                    sendText(contentText, 0);
                } else {
                    Toast.makeText(getApplication(), "内容不能为空",
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case R.id.ivmsg:
            showPickerDialog();// 图片选择器
            break;
        case R.id.album: // 系统相册
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
            // The picker closes right after launching; the result comes back to onActivityResult
            // with the same request code.
            pickerDialog.dismiss();
            break;
        case R.id.camera: // 拍照
            final Intent intentfromCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intentfromCamera, 2);
            pickerDialog.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendleamsg);
        setTitle("留言");
        setTitleIcon(R.drawable.back);

        // A missing crid shows a busy message and closes the screen before initViews, so no view
        // fields are set.
        classroomId = getIntent().getIntExtra("crid", -1);
        tab = getIntent().getIntExtra("tab", -1);
        if (classroomId == -1) {
            Toast.makeText(getApplicationContext(), "服务器繁忙",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press starts recording only when y lies strictly inside the button's vertical span
        // and x is right of its left edge. For example, with top 800 and height 100, y 850 starts
        // recording and y 900 does not.
        int[] locations = new int[2];
        recordButton.getLocationInWindow(locations);
        int top = locations[1];
        int left = locations[0];
        int height = recordButton.getHeight();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if ((event.getY() > top && event.getY() < top + height)
                    && event.getX() > left) {
                startRecording();
            }
            break;
        // Every release stops recording; a release above the button's top first sets cancelSend so
        // the clip is discarded.
        case MotionEvent.ACTION_UP:
            if (event.getY() < top) {
                cancelSend = true;
            }
            stopRecording();
            break;
        // Sliding only changes the hint. Whether to cancel is decided again from where the finger
        // is released.
        case MotionEvent.ACTION_MOVE:
            if (event.getY() < top) {
                cancelView.setText("手指松开取消发送");
            } else {
                cancelView.setText("上滑取消");
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

}
