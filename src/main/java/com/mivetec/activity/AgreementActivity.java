/*
 * Reuses the about page to show the user agreement title and text.
 */
package com.mivetec.activity;

/**
 * 用户协议
 */
public class AgreementActivity extends AboutActivity {

	@Override
	protected void initData() {
		title.setText("用户协议");
		content.setText(R.string.agreement_text);
	}

}
