/*
 * Shows a pull-to-refresh list of Shooting posts fetched page by page, 100 per page, and opens the
 * detail screen for a tapped item. initData requests the page held in pageIndex with code 201.
 * handleMsg parses the JSON array into listInfo, converts each AddDate through
 * DateUtil.getSMillon, and then advances pageIndex. Pulling down resets pageIndex to 1, so the
 * reply replaces the list, while pulling up requests the next page and appends to it. Only the
 * back button has a click action.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetec.adapter.ShootingAdapter;
import com.mivetec.beans.Shooting;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CircleFriendsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	
	ImageButton back;
	ImageButton refersh;
	ImageButton friend;
	PullToRefreshListView listview;
	
	List<Shooting> listInfo;
	ShootingAdapter shootingAdapter;
	/**
	 * Next page to request. It starts at 1 and goes up by one after each list reply, so after the
	 * first load it is 2 and a pull-up asks for page 2.
	 */
	int pageIndex = 1;
	@Override
	protected void handleMsg(Message msg) {
		// Stops the refresh spinner first, so it ends even when the reply is dropped below.
		listview.onRefreshComplete();
		if(msg == null){
			return;
		}
		Bundle bundle = msg.getData();
		if(bundle == null){
			return;
		}
		String json = bundle.getString("json");
		// A reply with no '{' is treated as a message, not a list, and shown as a toast. An empty
		// array '[]' also lands here, so an empty page leaves both the list and pageIndex
		// unchanged.
		if(json == null || json.indexOf("{") < 0){
			ToastTool.makeText(CircleFriendsActivity.this, json, Toast.LENGTH_SHORT);
			return;
		}
		if(json.indexOf("{") < 0){
			ToastTool.makeText(CircleFriendsActivity.this, json, Toast.LENGTH_SHORT);
			return;
		}
		Gson gson = new Gson();
		List<Shooting> list;
		switch (msg.what) {
			case 201 :
				Type type = new TypeToken<List<Shooting>>() {
				}.getType();
				// Page 1 builds a new list and adapter, so a pull-down refresh drops the old rows
				// instead of appending to them.
				if (pageIndex == 1) {
					listInfo = new ArrayList<Shooting>();
					shootingAdapter = new ShootingAdapter(this, listInfo);
					listview.setAdapter(shootingAdapter);
				}
				list = gson.fromJson(json, type);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Shooting info = list.get(i);
						info.setAddDate(DateUtil.getSMillon(info.getAddDate()));
						listInfo.add(info);
					}
				}
				shootingAdapter.notifyDataSetChanged();
				pageIndex++;
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_friends);
		initView();
		initData();
	}
	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		friend = (ImageButton) findViewById(R.id.friend);
		friend.setOnClickListener(this);
		refersh = (ImageButton) findViewById(R.id.refersh);
		refersh.setOnClickListener(this);

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
	}
	@Override
	protected void initData() {
		getData("GET", 201, 
			"api/Shooting/1?srcTableName=Shooting&OrderField=AddDate&FieldName=Shoo_Title&FieldValue=&pageSize=100&pageIndex="
					+ pageIndex + "&TotalPage=0", null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back :
				this.finish();
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		initData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(CircleFriendsActivity.this,
				CircleFriendsDetailActivity.class);
		// the pull-to-refresh header occupies position 0
		intent.putExtra("info", listInfo.get(position-1));
		startActivity(intent);
	}
}
