/*
 * Signs the user in, in full or as a demo, through the native layer. onCreate runs the Umeng
 * update and analytics setup, registers LoginCallback for the LOGIN stage and fills in the saved
 * user name; onDestroy removes that registration. A tap or the keyboard's done action checks both
 * fields, shows the loading bar and calls JNI.login, and further taps are ignored while the bar is
 * shown. Two back presses within two seconds clear the caches and close the screen.
 */
package com.obronix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.listitem.FileCacheManager;
import com.obronix.listitem.VoiceLoader;
import com.obronix.listener.Matcher;
import com.obronix.listener.Stage;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallbackService;
import com.obronix.net.ImageCache;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class LoginActivity extends Activity implements OnClickListener,
		OnEditorActionListener {
	EditText userNameInput;
	private EditText passwordInput;
	private ImageView loginButton;
	ProgressBar loadingBar;
	String userName;
	String password;
	private Dialog resetDialog;
	/**
	 * Starts at 0, so the first back press always falls outside the two-second window and only
	 * shows the hint.
	 */
	private long lastBackPress;
	private ImageView demoButton;

	private void initViews() {
		userNameInput = (EditText) this.findViewById(R.id.userName);
		passwordInput = (EditText) this.findViewById(R.id.pwd);
		this.passwordInput.setOnEditorActionListener(this);
		loginButton = (ImageView) this.findViewById(R.id.login_login);
		demoButton = (ImageView) this.findViewById(R.id.login_demo);
		loadingBar = (ProgressBar) this.findViewById(R.id.login_logSvring);
		SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
		// With an empty default, a first run fills the field with an empty name.
		String stored_userName = pref.getString("username", "");
		if (stored_userName != null) {
			userNameInput.setText(stored_userName);
		}
		loginButton.setOnClickListener(this);
		this.findViewById(R.id.login_reg).setOnClickListener(this);
		demoButton.setOnClickListener(this);
		this.findViewById(R.id.resetpass).setOnClickListener(this);
	}

	/**
	 * Static and taking the context as an argument; it writes the username key that initViews
	 * reads back from config.
	 */
	public static void saveCredentials(Context context, String userName,
			String password) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();

		editor.putString("username", userName);
		// Only the name is read back, so no password is kept, and one kept before goes.
		editor.remove("password");
		editor.commit();
	}

	private Dialog createResetDialog() {
		// A null negative listener leaves Cancel only dismissing the dialog.
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("密码修改")
				.setMessage("点击确定按钮，新的密码将会发送到您注册的邮箱.")
				.setPositiveButton("确定", new ResetPasswordDialogListener(this))
				.setNegativeButton("取消", null).create();
		return dialog;
	}

	/**
	 * Built with the field, before onCreate registers it for Stage.LOGIN.
	 */
	private Matcher loginListener = new LoginCallback(this);

	private void attemptLogin() {
		userName = userNameInput.getText().toString();
		password = passwordInput.getText().toString();
		// Whitespace-only input passes this check; only empty fields are refused.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, "用户名或密码不能为空!!!",
					Toast.LENGTH_SHORT).show();
		} else {
			loadingBar.setVisibility(View.VISIBLE);
			JNI.login(userName, password);
		}
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// Example: presses 1500 ms apart exit; presses 2500 ms apart show the hint again and
		// restart the window from the second press.
		if (now - lastBackPress < 2000) {
			ImageCache.clear();
			FileCacheManager.clear();
			VoiceLoader.initDir();
			finish();
		} else {
			lastBackPress = now;
			Toast.makeText(LoginActivity.this, "再按一次退出应用",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// The loading bar doubles as the busy flag: while a login or demo login is pending, every
		// button is ignored.
		if (!loadingBar.isShown()) {
			switch (v.getId()) {
			case R.id.login_login:
				attemptLogin();
				break;
			case R.id.resetpass:
				resetDialog = createResetDialog();
				resetDialog.show();
				break;
			case R.id.login_reg:
				startActivity(new Intent(getApplicationContext(),
						RegisterActivity.class));
				break;
			case R.id.login_demo:
				loadingBar.setVisibility(View.VISIBLE);
				JNI.loginDemo();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only-WiFi is switched off before update is called, so the update check may use any
		// network.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onKillProcess(this);
		setContentView(R.layout.activity_login);
		JNICallbackService.addOnOrderLoginListener(Stage.LOGIN, loginListener);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addOnOrderLoginListener in onCreate, keyed by the same stage.
		JNICallbackService.removeOnOrderLoginListener(Stage.LOGIN);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean success = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Like the buttons, which do nothing while a sign-in is pending.
			if (!loadingBar.isShown()) {
				attemptLogin();
			}
			// Done is reported as handled even when it is ignored while busy; other actions return
			// false and get default handling.
			success = true;
		}
		return success;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is the class's simple name, matched by onPageEnd in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
}
