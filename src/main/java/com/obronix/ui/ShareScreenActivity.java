package com.obronix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.oitor.phone.R;
import com.obronix.listener.ToggleListener;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallbackService;
import com.obronix.view.opengl.UnsGLSurfaceView;

/**
 * Shows a shared screen from native code and closes when the native side turns sharing off.
 */
public class ShareScreenActivity extends Activity implements ToggleListener {

    private UnsGLSurfaceView surfaceView;

    private Handler handler = new Handler();

    @Override
    public void onToggle(boolean value) {
        // Only a false toggle is acted on; true leaves the screen open.
        if (!value) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharescreen);
        surfaceView = (UnsGLSurfaceView) findViewById(R.id.share_screen);
        // Listeners are registered before replyShareScreen so no callback or video frame arrives
        // with no target.
        JNICallbackService.setOnShareScreenListener(this);
        JNICallbackService.setOnVideoInListener(surfaceView);
        JNI.replyShareScreen(true);
    }

    @Override
    protected void onDestroy() {
        // Frames stop going to this screen's view. The share listener is the room's again, as the
        // room set it back when it resumed.
        JNICallbackService.setOnVideoInListener(null);
        super.onDestroy();
    }

}
