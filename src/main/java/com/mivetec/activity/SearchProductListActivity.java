/*
 * BaseActivity subclass with empty hooks; its private helper opens SearchStationmasterActivity.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Message;

public class SearchProductListActivity extends BaseActivity {

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	private void searchActivity() {
		// Explicit intent for the station-master search screen, started without extras.
		Intent intent = new Intent();
		intent.setClass(this, SearchStationmasterActivity.class);
		startActivity(intent);
	}

}
