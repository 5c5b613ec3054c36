/*
 * Shows teaching videos in a pull-to-refresh grid with two tabs, loading them page by page through
 * getData and filling the grid from the JSON reply in handleMsg. The enabled state of the collect
 * button doubles as the tab selector: initData asks for one VideoType_NO while collect is enabled
 * and for the other once it is disabled. pageIndex is shared by the refresh callbacks, the tab
 * clicks and handleMsg, which raises it after each parsed page. Tapping a cell opens that video in
 * an external player.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivetec.adapter.VideoListAdapter;
import com.mivetec.beans.Video;
import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 视频教学
 * 
 * @ClassName: VideoListActivity
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Refreshes in both directions: pulling down reloads page 1, pulling up asks for the page held
	 * in pageIndex.
	 */
	PullToRefreshGridView gridview;
	VideoListAdapter videoListAdapter;
	/**
	 * The list last parsed from the server; onItemClick reads cells from it by position, so it has
	 * to match what the adapter shows.
	 */
	List<Video> listInfo1;
	ImageButton back;
	/**
	 * Page sent with the next request: starts at 1, is reset to 1 by pull-down and tab clicks, and
	 * is raised after each parsed 201 reply, so after the first load it is 2 and a pull-up asks
	 * for page 2.
	 */
	int pageIndex = 1;
	private TextView freeTextView, vipTextView;
	Button free, collect;

	@Override
	protected void handleMsg(Message msg) {
		// Called first so the pull indicator also stops for error replies and for codes other than
		// 201.
		gridview.onRefreshComplete();
		// 获取服务器返回信息
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				// A reply with no "{" is not JSON, and one that starts with "{" is an error object
				// rather than a list, so either is shown to the user as it is instead of being parsed.
				if (json == null || json.indexOf("{") < 0 || json.trim().startsWith("{")) {
					ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
				} else {
					if (json.indexOf("{") < 0) {
						ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
						return;
					}
					// 构建Gson对象
					Gson gson = new Gson();
					// Only code 201, the one initData passes to getData, is parsed; any other code
					// is ignored.
					switch (msg.what) {
					case 201:
						Type entityType = new TypeToken<List<Video>>() {
						}.getType();// 返回实体类型
						// Each reply replaces listInfo1 and a new adapter is set, so the grid
						// shows only the latest page instead of adding it to earlier ones.
						listInfo1 = gson.fromJson(json, entityType);
						videoListAdapter = new VideoListAdapter(this, listInfo1);
						gridview.setAdapter(videoListAdapter);
						videoListAdapter.notifyDataSetChanged();
						pageIndex++;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		((TextView) findViewById(R.id.title)).setText("视频教学");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		freeTextView = (TextView) findViewById(R.id.free_id);
		vipTextView = (TextView) findViewById(R.id.vip_id);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview.setOnRefreshListener(this);
		gridview.setOnItemClickListener(this);
		gridview.setMode(PullToRefreshBase.Mode.BOTH);
		free = (Button) findViewById(R.id.free);
		free.setOnClickListener(this);
		collect = (Button) findViewById(R.id.collect);
		collect.setOnClickListener(this);
		// The selected tab's label gets the orange background and the other gets white, so the
		// screen opens on the free tab.
		freeTextView.setBackgroundColor(Color.parseColor("#C06301"));
		vipTextView.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void initData() {
		// Collect being enabled means the free tab is selected; both requests ask for up to 100
		// videos of a single VideoType_NO at the current page.
		if (collect.isEnabled()) {
			getData("GET", 201, "api/Video/1?pageSize=100&pageIndex=" + pageIndex + "&condition=VideoType_NO='7F6FEB6A-BF98-4C1C-B812-AB6AEE3AF2AA'", null);
		} else {
			getData("GET", 201, "api/Video/1?pageSize=100&pageIndex=" + pageIndex + "&condition=VideoType_NO='B39AC4EC-AFF1-44E4-9560-EDBE4AD6A9A9'", null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.free:
			// Switching tabs restarts paging at page 1, and the disabled button marks the chosen
			// tab for initData.
			pageIndex = 1;
			collect.setEnabled(true);
			free.setEnabled(false);
			freeTextView.setBackgroundColor(Color.parseColor("#C06301"));
			vipTextView.setBackgroundColor(Color.WHITE);
			// The grid is rebound to the current list until the new tab's reply replaces it in
			// handleMsg.
			videoListAdapter = new VideoListAdapter(this, listInfo1);
			gridview.setAdapter(videoListAdapter);
			videoListAdapter.notifyDataSetChanged();
			initData();
			break;
		case R.id.collect:
			pageIndex = 1;
			collect.setEnabled(false);
			free.setEnabled(true);
			freeTextView.setBackgroundColor(Color.WHITE);
			vipTextView.setBackgroundColor(Color.parseColor("#C06301"));
			videoListAdapter = new VideoListAdapter(this, listInfo1);
			gridview.setAdapter(videoListAdapter);
			videoListAdapter.notifyDataSetChanged();
			initData();
			break;
		default:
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
		// Pull-up keeps pageIndex, which handleMsg has already moved on to the next page.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Video info = listInfo1.get(position);
		if (info != null) {
			// The stored address is relative and resolved against the server address, then handed to any
			// app that plays video/mp4.
			Uri uri = Uri.parse(Contents.BASE_URL + info.getVideo_Address());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			startActivity(intent);
		}
	}
}
