/*
 * Shows a paged, pull-to-refresh list of Shooting items filtered on the logged-in user's number.
 * initData requests the current pageIndex with code 201. handleMsg parses the JSON array into
 * listInfo behind a MyWorkAdapter and then advances pageIndex. Pull-down resets to page 1 and
 * pull-up fetches the next page. Tapping a row opens DetailActivity for that item.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class MyCommentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	PullToRefreshListView listview;
	/**
	 * Next page to request, starting at 1; it only advances after a 201 response has been parsed.
	 */
	int pageIndex = 1;
	MyWorkAdapter shootingAdapter;
	/**
	 * Backing list for shootingAdapter; it stays null until the first page-1 response arrives.
	 */
	List<Shooting> listInfo = null;

	@Override
	protected void handleMsg(Message msg) {
		// Stops the refresh indicator first, so it ends whatever the response holds.
		listview.onRefreshComplete();
		if (null != msg) {
			Bundle bundle = msg.getData();
			if (null != bundle) {
				String json = bundle.getString("json");
				// Text with no '{' is shown as a toast instead of being parsed. An empty array
				// "[]" also lands here, so pageIndex stays the same and the next pull-up asks for
				// that page again.
				if (json != null && json.indexOf("{") >= 0) {
					if (json.indexOf("{") < 0) {
						ToastTool.makeText(MyCommentActivity.this, json,
								Toast.LENGTH_SHORT);
					} else {
						Gson gson = new Gson();
						switch (msg.what) {
						case 201:
							Type type1 = new TypeToken<List<Shooting>>() {
							}.getType();
							// Page 1 means a first load or a pull-down, so a fresh list and
							// adapter replace the old rows instead of appending duplicates.
							if (pageIndex == 1) {
								this.listInfo = new ArrayList<Shooting>();
								shootingAdapter = new MyWorkAdapter(this,
										listInfo);
								listview.setAdapter(shootingAdapter);
							}
							List<Shooting> list1 = gson.fromJson(
									json, type1);
							if (list1 != null) {
								for (int i = 0; i < list1.size(); i++) {
									Shooting s = list1.get(i);
									s.setAddDate(DateUtil.getSMillon(s
											.getAddDate()));
									listInfo.add(s);
								}
							}
							shootingAdapter.notifyDataSetChanged();
							// Example: after page 1 loads, pageIndex is 2, so the next pull-up
							// appends page 2.
							pageIndex++;
							break;
						default:
							break;
						}
					}
				} else {
					ToastTool.makeText(MyCommentActivity.this, json,
							Toast.LENGTH_SHORT);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment);
		initView();
		initData();

	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title)).setText("与我相关");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initData() {
		// Reads pageIndex at call time, asks for 20 rows, and uses 201, the code handleMsg's
		// switch handles.
		getData("GET", 201, "api/Shooting/1?TableName=&pageSize=20&pageIndex="
				+ pageIndex + "&condition=UserReg_No='"
				+ Contents.getUser().getUser_No() + "'", null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,DetailActivity.class);
		// The pull-to-refresh list counts its header row first, so position 1 maps to listInfo
		// index 0.
		intent.putExtra("info", infoCase(listInfo.get(position-1)));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageIndex was already advanced by handleMsg, so this fetches the following page.
		initData();
	}

}
