/*
 * Logs the user in. The button checks that both boxes are non-empty, then posts the name, the
 * password and Operation Login to api/UserReg/ with tag 205. A reply containing "{" is taken as
 * the user record: Gson parses it into UserReg, Contents stores it for the other pages, and the
 * index page opens. Any other reply is shown as a toast. The underlined text opens registration.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivetec.beans.UserReg;
import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	EditText username, password;
	Button loginbutton;
	TextView tv;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 205:
			String json = msg.getData().getString("json");
			// Only the presence of "{" is checked; plain-text replies, such as a server message,
			// go to the toast instead.
			if (json != null && json.indexOf("{") >= 0) {
				Contents.setUser(new Gson().fromJson(json, UserReg.class));
				startActivity(new Intent(this, IndexActivity.class));
				// Closing login means back from the index page does not return here.
				finish();
			} else {
				ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.tv);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.loginbutton:
			// The name is checked first, so with both boxes empty only the name message appears.
			if (TextUtils.isEmpty(username.getText().toString())) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password.getText().toString())) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> m = new HashMap<String, String>();
				m.put("User_Name", username.getText().toString());
				m.put("User_Pad", password.getText().toString());
				m.put("Operation", "Login");
				getData("POST", 205, "api/UserReg/", m);
			}
			break;
		}
	}

}
