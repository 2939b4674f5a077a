/*
 * Collects registration details, checks them in a fixed order and posts them as JSON to the
 * server's user-register endpoint. Only the first failed check is reported, as a toast. When every
 * check passes, the register button is made unclickable before the request is sent, and the reply
 * goes to RegisterResponseHandler. onCreate registers a login listener for Stage.RIG with
 * JNICallbackService and onDestroy removes it. Pressing done on the telephone field submits the
 * same way the button does.
 */
package com.obronix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oitor.phone.R;
import com.obronix.listener.Matcher;
import com.obronix.listener.Stage;
import com.obronix.ndk.JNICallbackService;
import com.obronix.net.ClassroomApi;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	
	private AsyncHttpClient httpClient = new AsyncHttpClient();
	private String registerUrl = ClassroomApi.SERVER_URL + "/User/UserRegister";
	/**
	 * Registered under Stage.RIG in onCreate and removed in onDestroy.
	 */
	private Matcher loginListener = new RegisterLoginCallback(this);
	private EditText emailInput;
	private EditText passwordInput;
	private EditText realNameInput;
	private EditText schoolInput;

	String email;
	String password;
	private String realName;
	private String school;
	private String telephone;

	private EditText telephoneInput;
	
	private void initViews() {
		emailInput = (EditText) this.findViewById(R.id.reg_email);
		passwordInput = (EditText) this.findViewById(R.id.reg_pwd);
		realNameInput = (EditText) this.findViewById(R.id.reg_realname);
		schoolInput = (EditText) this.findViewById(R.id.reg_realschool);
		telephoneInput = (EditText) this.findViewById(R.id.reg_tel);
		telephoneInput.setOnEditorActionListener(this);
	}

	/**
	 * The checks run in this order: the email is not empty and is well formed, the password has at
	 * least 6 characters and contains both letters and digits, then the real name and the school
	 * are not empty. The telephone is not checked, so an empty value is sent as it is.
	 */
	private void submitRegistration() {
		email = emailInput.getText().toString();
		password = passwordInput.getText().toString();
		realName = this.realNameInput.getText().toString();
		school = schoolInput.getText().toString();
		telephone = this.telephoneInput.getText().toString();
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(RegisterActivity.this, "邮箱地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (!isValidEmail(email)) {
			Toast.makeText(RegisterActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password) || password.length() < 6) {
			Toast.makeText(RegisterActivity.this, "密码不能小于6位大于12位", Toast.LENGTH_SHORT).show();
		} else if (!isValidPassword(password)) {
			Toast.makeText(RegisterActivity.this, "密码必须包含数字和字母", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(realName)) {
			Toast.makeText(RegisterActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(school)) {
			Toast.makeText(RegisterActivity.this, "学校不能为空", Toast.LENGTH_SHORT).show();
		} else {
			this.findViewById(R.id.register_register).setClickable(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("UserName", email);
			params.put("Password", password);
			params.put("RealName", realName);
			params.put("Telephone", telephone);
			// The address is always the fixed text "address", since the form has no field for it.
			params.put("Address", "address");
			params.put("School", school);
			String postString = new JSONObject(params).toString();
			StringEntity entity = null;
			try {
				entity = new StringEntity(postString);
				// The first entity is replaced by one encoded in gb2312. If creating an entity
				// throws, the error is printed and the request is sent with whatever entity
				// existed before the exception, which can be null.
				entity = new StringEntity(postString, "gb2312");
				entity.setContentEncoding("gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpClient.post(this, registerUrl, entity, "text/html; charset=utf-8", new RegisterResponseHandler(this));
		}
	}

	public boolean isValidEmail(String email) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(regex);
		java.util.regex.Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Requires at least one letter and at least one digit, in either order: "abc123" and "1a"
	 * match, and "abcdef" does not. Length is not checked here.
	 */
	public boolean isValidPassword(String password) {
		String regex = ".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*";
		Pattern pattern = Pattern.compile(regex);
		java.util.regex.Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_register:
			submitRegistration();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		setTitle("注册Zeno");
		setTitleIcon(R.drawable.back);
		initViews();
		// Only the button and the done action on the telephone field can start a submission.
		this.findViewById(R.id.register_register).setOnClickListener(this);
		// 添加上监听回调
		JNICallbackService.addOnOrderLoginListener(Stage.RIG, loginListener);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清除监听
		JNICallbackService.removeOnOrderLoginListener(Stage.RIG);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Like the button, which stays unclickable while a request is pending.
			if (this.findViewById(R.id.register_register).isClickable()) {
				submitRegistration();
			}
			// The done action is consumed even when it is ignored because a request is still
			// pending.
			return true;
		}
		return false;
	}
}
