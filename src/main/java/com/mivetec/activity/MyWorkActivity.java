/*
 * Lists one user's Shooting works in a pull-to-refresh list, 100 per page. The user number comes
 * from the launching Intent or, if absent, from the logged-in user. initData requests the current
 * pageIndex with code 201, and handleMsg parses the JSON array into listInfo, rebuilding it on
 * page 1 and appending otherwise, then advances pageIndex. Tapping a row opens DetailActivity for
 * that item.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetec.adapter.MyWorkAdapter;
import com.mivetec.beans.Shooting;
import com.mivetec.utils.Contents;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyWorkActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	MyWorkAdapter shootingAdapter;
	PullToRefreshListView listview;
	ImageButton back;
	int pageIndex = 1;
	List<Shooting> listInfo = null;
/**
 * Whose works to list; it is set once in onCreate and used in every request.
 */
String UserReg_No= "";
	@Override
	protected void handleMsg(Message msg) {
		// Ends the refresh indicator whatever the response turns out to be.
		listview.onRefreshComplete();
		if (null != msg) {
			Bundle bundle = msg.getData();
			if (null != bundle) {
				String json = bundle.getString("json");
				// Responses without '{', including an empty array "[]", are shown as a toast and
				// leave pageIndex unchanged.
				if (json != null && json.indexOf("{") >= 0) {
					if (json.indexOf("{") < 0) {
						ToastTool.makeText(MyWorkActivity.this, json,
								Toast.LENGTH_SHORT);
					} else {
						Gson gson = new Gson();
						switch (msg.what) {
						case 201:
							Type type = new TypeToken<List<Shooting>>() {
							}.getType();
							// Page 1 comes from the first load or a pull-down, so the list and
							// adapter are replaced instead of appended to.
							if (pageIndex == 1) {
								this.listInfo = new ArrayList<Shooting>();
								shootingAdapter = new MyWorkAdapter(this,
										listInfo);
								listview.setAdapter(shootingAdapter);
							}
							List<Shooting> list = gson
									.fromJson(json, type);
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									Shooting s = list.get(i);
									s.setAddDate(DateUtil.getSMillon(s
											.getAddDate()));
									listInfo.add(s);
								}
							}
							shootingAdapter.notifyDataSetChanged();
							// Example: after page 1 loads, pageIndex is 2, so the next pull-up
							// requests pageIndex=2.
							pageIndex++;
							break;
						}
					}
				} else {
					ToastTool.makeText(MyWorkActivity.this, json,
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_friends);
		// A caller can pass a user number to show that user's works. A null or empty extra falls
		// back to the logged-in user.
		UserReg_No = (String) getIntent().getSerializableExtra("UserReg_No");
		if(TextUtils.isEmpty(UserReg_No)){
			UserReg_No = Contents.getUser().getUser_No();
		}
		((TextView) findViewById(R.id.title)).setText("我的作品");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Builds the query from the current pageIndex and UserReg_No; 201 is the code handleMsg's
		// switch handles.
		getData("GET", 201,
				"api/Shooting/1?pageSize=100&pageIndex=" + pageIndex
						+ "&condition=UserReg_No='" + UserReg_No + "'", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting to 1 makes handleMsg rebuild the list from scratch.
		pageIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Uses the pageIndex that handleMsg already advanced, so the next page is appended.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,DetailActivity.class);
		// The list's header row takes position 0, so position 1 maps to listInfo index 0.
		intent.putExtra("info", infoCase(listInfo.get(position-1)));
		startActivity(intent);
	}

}
