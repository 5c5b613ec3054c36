/*
 * Reply form for a comment. The PingLing passed as the "info" extra supplies Ping_No, and submit
 * posts the typed text with it to api/hunfu. Any reply that carries a bundle is shown as a toast
 * before the screen closes with RESULT_OK.
 */
package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.beans.PingLing;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

public class ReplyActivity extends BaseActivity {

	EditText comment;
	Button submit;
	/**
	 * Replaced in onCreate by the "info" extra; submit reads its Ping_No.
	 */
	PingLing info = new PingLing();

	@Override
	protected void handleMsg(Message msg) {
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
				// RESULT_OK is set whatever the reply text says, so the caller sees success even
				// when that text reports a failure.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		info = (PingLing) getIntent().getSerializableExtra("info");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("回复");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initView();
		initData();
	}

	@Override
	protected void initView() {
		comment = (EditText) findViewById(R.id.comment);
		submit = (Button) findViewById(R.id.submit);
		submit.setText("回复");
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Empty text is rejected locally and nothing is sent.
		if (TextUtils.isEmpty(comment.getText().toString())) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Recovery_content", comment.getText().toString());
			m.put("Ping_No", info.getPing_No());
			getData("POST", 201, "api/hunfu", m);
		}
	}

	@Override
	protected void initData() {

	}

}
