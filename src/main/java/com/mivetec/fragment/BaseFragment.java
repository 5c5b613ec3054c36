/*
 * Base class for fragments that fetch data over the network. getData shows a progress dialog and
 * starts an async request, with the fragment as the listener. The listener callbacks then turn
 * each outcome into a Handler message. Subclasses read the outcome in handleMsg: on success,
 * msg.what is the request tag and the body sits under the "json" key. On failure, or when there is
 * no network, msg.what is TAG_ERROE.
 */
package com.mivetec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.mivetec.activity.R;
import com.mivetec.network.AsyncGameRunner;
import com.mivetec.network.NetWorkTools;
import com.mivetec.network.RequestListenr;
import com.mivetec.utils.ConfirmDialog;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements RequestListenr {
	public static final int TAG_ERROE = 500;
	protected ConfirmDialog confirmDialog = null;
	private Activity activity;

	/**
	 * The Handler binds to the Looper of the thread that builds the fragment. handleMsg therefore
	 * runs on that thread, whichever thread the callbacks come from.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}

	};
	
	/**
	 * handler处理逻辑
	 */
	protected abstract void handleMsg(Message msg);
	
	protected abstract void initView(View rootView);
	
	protected abstract void initData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
	}

	public BaseFragment() {
	}

	public void getData(String httpType, int TAG, String url, Map m) {
		if (NetWorkTools.isHasNet(getActivity())) {
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(activity,"请求中");
			}
			// One dialog is reused across requests. Whichever callback arrives first dismisses it.
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			confirmDialog.show();
			AsyncGameRunner.request(httpType, TAG, url, this, getActivity(), m);
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.no_wifi_or_open_mobile_data), Toast.LENGTH_SHORT)
					.show();
			handler.sendEmptyMessage(TAG_ERROE);
		}
	}

	@Override
	public void onCompelete(int tag, String json) {
		Message msg = handler.obtainMessage();
		msg.what = tag;
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		msg.setData(bundle);
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.dismiss();
		handler.sendMessage(msg);
	}

	@Override
	public void onException(String e) {
		handler.sendEmptyMessage(TAG_ERROE);
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.dismiss();
	}
	
}
