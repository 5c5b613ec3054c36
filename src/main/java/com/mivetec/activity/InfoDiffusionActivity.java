/*
 * Publishes a new work. The title, the content and the user number are posted to api/Shooting with
 * Operation Add and tag 205. Only the content must be non-empty; an empty title is sent as an
 * empty value. The reply is shown as a toast, and the page closes only when it contains "成功", so a
 * failed attempt leaves the form as typed.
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

import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布作品
 */
public class InfoDiffusionActivity extends BaseActivity {

	EditText name, content;
	Button submit;

	@Override
	protected void handleMsg(Message msg) {
		// TAG_ERROE falls to default and leaves the form unchanged.
		switch (msg.what) {
		case 205:
			String json = msg.getData().getString("json");
			ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			if (json != null && json.indexOf("成功") >= 0) {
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
		setContentView(R.layout.info_diffusion);
		((TextView) findViewById(R.id.title)).setText("发布作品");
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
		name = (EditText) findViewById(R.id.name);
		content = (EditText) findViewById(R.id.content);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// The title is not checked; only empty content blocks the request.
		if (TextUtils.isEmpty(content.getText().toString())) {
			ToastTool.makeText(this, "内容不能为空", Toast.LENGTH_SHORT);
		} else {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Operation", "Add");
			m.put("UserReg_No", Contents.getUser().getUser_No());
			m.put("Shoo_Title", name.getText().toString());
			m.put("Shoo_Content", content.getText().toString());
			getData("POST", 205, "api/Shooting", m);
		}
	}

	@Override
	protected void initData() {

	}

}
