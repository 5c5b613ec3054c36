/*
 * Overrides the three BaseActivity hooks with empty bodies, so it handles no messages and loads
 * nothing of its own.
 */
package com.mivetec.activity;

import android.os.Message;

public class TitleTabActivity extends BaseActivity {

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

}
