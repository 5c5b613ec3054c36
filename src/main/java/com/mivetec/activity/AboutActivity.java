package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

	TextView content;

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		((TextView) findViewById(R.id.title)).setText("关于我们");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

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
		content = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void initData() {
		content.setText(R.string.about_text);
	}

}
