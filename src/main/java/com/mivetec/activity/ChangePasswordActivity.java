/*
 * Lets the signed-in user change their password. isInputValid checks the three fields, and only
 * when it passes does the change button post the old password, the new password and the current
 * user name through getData with code 205. handleMsg switches on that same code and shows the
 * reply text as a toast. Only the back button and the change button react to taps, and initData
 * does nothing.
 */
package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
	private ImageButton backButton;
	private EditText usedPasswordEditText;
	private EditText newPasswordEditText;
	private EditText affirmPasswordEditText;
	private TextView changePasswordTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		initView();
	}

	/**
	 * 输入框验证
	 */
	private boolean isInputValid() {
		// The checks run in order and stop at the first failure, so at most one toast shows. An
		// empty old password is reported before an empty new one, and the match test runs only
		// once both are filled. Only the new and confirm fields are compared with each other.
		boolean bo = false;
		if (TextUtils.isEmpty(usedPasswordEditText.getText().toString())) {
			Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils
				.isEmpty(newPasswordEditText.getText().toString())) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPasswordEditText.getText().toString()
				.equals(affirmPasswordEditText.getText().toString())) {
			Toast.makeText(this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
		} else {
			bo = true;
		}
		return bo;
	}



	@Override
	protected void handleMsg(Message msg) {
		// The reply text is read before the switch, and any code other than 205 is ignored.
		String json = msg.getData().getString("json");

		switch (msg.what) {
			case 205 :
				ToastTool.makeText(ChangePasswordActivity.this, json, Toast.LENGTH_SHORT);
				break;
			default :
				break;
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usedPasswordEditText = (EditText) findViewById(R.id.used_password);
		newPasswordEditText = (EditText) findViewById(R.id.new_password);
		affirmPasswordEditText = (EditText) findViewById(R.id.affirm_password);
		changePasswordTextView = (TextView) findViewById(R.id.change_password);
		changePasswordTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isInputValid()) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("Old_Pad", usedPasswordEditText.getText().toString());
					m.put("User_Pad", newPasswordEditText.getText().toString());
					// Contents.getUser() is used without a null check here, so a user must already
					// be set before this tap.
					m.put("User_Name", Contents.getUser().getUser_Name());
					getData("POST", 205, "api/UserReg/1", m);
				}
			}
		});
	}

	@Override
	protected void initData() {
		
	}

}
