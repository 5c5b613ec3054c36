/*
 * Reuses the about page to show the usage instructions title and text.
 */
package com.mivetec.activity;

/**
 * 使用说明
 */
public class SoftwareUseExplainActivity extends AboutActivity {

	@Override
	protected void initData() {
		title.setText("使用说明");
		content.setText(R.string.use_explain_text);
	}

}
