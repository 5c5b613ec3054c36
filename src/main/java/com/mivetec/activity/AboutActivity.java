/*
 * Shows a fixed text page with a back button that closes it. onCreate sets the layout, then
 * initView finds the title and content views and initData fills them. Subclasses override only
 * initData to show a different title and text resource.
 */
package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们；用户协议和使用说明是同样的文字页面
 */
public class AboutActivity extends BaseActivity {

	TextView title, content;

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView must run first because initData writes into the title and content fields it
		// sets.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void initData() {
		title.setText("关于我们");
		content.setText(R.string.about_text);
	}

}
