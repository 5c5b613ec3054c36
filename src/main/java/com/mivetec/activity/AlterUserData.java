/*
 * Lets the user edit profile fields. initData fills the edit boxes from the shared user held by
 * Contents, and submit posts them with tag 205 through BaseActivity.getData; handleMsg then
 * receives the reply. Only when the reply text contains "成功" are the values copied into the shared
 * user and the page closed, so the local record changes only after the server accepts. The back
 * button and the change-password link share this class's onClick.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.beans.UserReg;
import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资料
 */
public class AlterUserData extends BaseActivity implements OnClickListener {

	EditText sex, address, phone, qq, signature;
	Button submit;
	TextView change_password;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Tag 205 matches the one passed to getData on submit; the reply is shown as a toast
		// whatever it says.
		case 205:
			String json = msg.getData().getString("json");
			ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			if (json != null && json.indexOf("成功") >= 0) {
				// Values are read again from the edit boxes when the reply arrives, not taken from
				// the map that was sent.
				UserReg user = Contents.getUser();
				user.setSex(sex.getText().toString());
				user.setArea(address.getText().toString());
				user.setUser_Mobile(phone.getText().toString());
				user.setUser_QQ(qq.getText().toString());
				user.setSignature(signature.getText().toString());
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_user_data);
		((TextView) findViewById(R.id.title)).setText("修改资料");
		findViewById(R.id.back).setOnClickListener(this);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		sex = (EditText) findViewById(R.id.sex);
		address = (EditText) findViewById(R.id.address);
		phone = (EditText) findViewById(R.id.phone);
		qq = (EditText) findViewById(R.id.qq);
		signature = (EditText) findViewById(R.id.signature);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		change_password = (TextView) findViewById(R.id.change_password);
		change_password.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		UserReg user = Contents.getUser();
		sex.setText(user.getSex());
		address.setText(user.getArea());
		phone.setText(user.getUser_Mobile());
		qq.setText(user.getUser_QQ());
		signature.setText(user.getSignature());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.change_password:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.submit:
			// User_No selects the record and Operation tells the api/UserReg/ endpoint which
			// action to take; login posts to the same address with Operation Login.
			Map<String, String> m = new HashMap<String, String>();
			m.put("User_No", Contents.getUser().getUser_No());
			m.put("Sex", sex.getText().toString());
			m.put("Area", address.getText().toString());
			m.put("User_Mobile", phone.getText().toString());
			m.put("User_QQ", qq.getText().toString());
			m.put("Signature", signature.getText().toString());
			m.put("Operation", "Update");
			getData("POST", 205, "api/UserReg/", m);
			break;
		}
	}

}
