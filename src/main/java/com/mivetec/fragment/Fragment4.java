/*
 * A BaseFragment with empty view, data and message hooks, so network results sent to it have no
 * effect.
 */
package com.mivetec.fragment;

import android.os.Message;
import android.view.View;

public class Fragment4 extends BaseFragment {

	@Override
	protected void initView(View rootView) {
		
	}
	@Override
	protected void initData() {
		
	}

	@Override
	public void handleMsg(Message msg) {
		
	}
}
