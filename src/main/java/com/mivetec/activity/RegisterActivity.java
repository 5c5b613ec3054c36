/*
 * Registration form: once the agreement box is ticked and the username and password pass local
 * checks, it posts the credentials to api/UserReg/ and shows the server's reply text as a toast on
 * code 205. The underlined tv label opens AgreementActivity.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements OnClickListener {

	ImageButton back;
	TextView tv;
	EditText username, password;
	Button loginbutton;
	CheckBox cb;

	@Override
	protected void handleMsg(Message msg) {
		// Only code 205 is handled, and its reply text is shown unchanged; the screen stays open
		// whether registration succeeded or not.
		switch (msg.what) {
		case 205:
			String json = msg.getData().getString("json");
			ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("注册页面");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);

		loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(this);
		cb = (CheckBox) findViewById(R.id.cb);
		tv = (TextView) findViewById(R.id.tv);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded up front; the only request is made from onClick.
	 */
	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv:
			Intent intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.loginbutton:
			// The checks run in order and stop at the first failure, so only one toast appears.
			// For example, a ticked box, name "a" and password "12345" fail the length rule (5 <
			// 6).
			if (!cb.isChecked()) {
				Toast.makeText(this, "请接受协议", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(username.getText().toString())) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password.getText().toString())) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (password.getText().toString().length() < 6) {
				Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> m = new HashMap<String, String>();
				m.put("User_Name", username.getText().toString());
				m.put("User_Pad", password.getText().toString());
				// Operation is fixed to "Add" for registration; the reply arrives in handleMsg as
				// code 205.
				m.put("Operation", "Add");
				getData("POST", 205, "api/UserReg/", m);
			}
			break;
		}

	}

}
