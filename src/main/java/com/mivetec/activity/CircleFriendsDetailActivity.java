/*
 * Shows one Shooting post with its image, text and date, lets the user like it, and lists its
 * comments. The post arrives as the serializable 'info' extra and is kept in the static info
 * field, which both the like handler and initData read. initData redraws the header from info and
 * requests all comments with code 201, and handleMsg rebuilds the comment list from that reply. On
 * code 205, the like request, handleMsg shows the reply and raises the local like count by one.
 * Pull-down, pull-up and returning from another activity all rerun initData.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivetec.adapter.PingLingAdapter;
import com.mivetec.beans.PingLing;
import com.mivetec.beans.Shooting;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.Contents;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CircleFriendsDetailActivity extends BaseActivity implements
	PullToRefreshBase.OnRefreshListener2, PingLingAdapter.PingLingAdapterCallBack {
	/**
	 * Static, so one value is shared by every instance of this activity, and onCreate overwrites
	 * it with the post of the latest launch.
	 */
	public static Shooting info = new Shooting();

	ListView listview;
	PullToRefreshScrollView scrollview;
	List<PingLing> listInfo;
	PingLingAdapter pingLingAdapter;
	int pageIndex = 1;
	ImageView item_iv;
	TextView item_collection_count;
	TextView item_detail;
	TextView item_time;
	TextView item_user_name;
	ImageView item_user_pic;
	LinearLayout comment;
	LinearLayout praise;
	ImageLoader imageLoader = null;
	@Override
	protected void handleMsg(Message msg) {
		// Ends the scroll view's refresh spinner before any early return.
		scrollview.onRefreshComplete();
		if(msg == null){
			return;
		}
		Bundle bundle = msg.getData();
		if(bundle == null){
			return;
		}
		String json = bundle.getString("json");
		if(json == null){
			ToastTool.makeText(CircleFriendsDetailActivity.this, json, Toast.LENGTH_SHORT);
			return;
		}
		Gson gson = new Gson();
		List<PingLing> list;
		switch (msg.what) {
			case 201 :
				Type type = new TypeToken<List<PingLing>>() {
				}.getType();
				if (pageIndex == 1) {
					listInfo = new ArrayList<PingLing>();
					pingLingAdapter = new PingLingAdapter(this, listInfo, this);
					listview.setAdapter(pingLingAdapter);
				}
				list = gson.fromJson(json, type);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						PingLing info = list.get(i);
						info.setPing_date(DateUtil.getSMillon(info.getPing_date()));
						listInfo.add(info);
					}
				}
				pingLingAdapter.notifyDataSetChanged();
				pageIndex++;
				break;
			case 205 :
				Toast.makeText(CircleFriendsDetailActivity.this, json, Toast.LENGTH_SHORT).show();
				// The count is raised from the held value without reading a count from the reply,
				// so 4 likes becomes 5 on each 205 reply.
				info.setZambia(info.getZambia()+1);
				item_collection_count.setText(info.getZambia()+"");
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_friends_detail);
		((TextView)findViewById(R.id.title)).setText("我的作品");
		imageLoader = new ImageLoader(this);
		// Must be set before initData, which reads info's image, date and content at once.
		info = (Shooting) getIntent().getSerializableExtra("info");
		initView();
		scrollview.setFocusable(true);
		 scrollview.setFocusableInTouchMode(true);
		 scrollview.requestFocus();

		// Looked up here rather than in initView, and it must exist before any 205 reply reaches
		// handleMsg.
		item_collection_count = (TextView) findViewById(R.id.item_collection_count);
		item_collection_count.setText(info.getZambia() + "");

		initData();
	}
	@Override
	protected void initView() {
		praise = (LinearLayout) findViewById(R.id.praise);
		praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData("GET", 205,
						"api/Shooting/1?Shoo_No="	+ info.getShoo_No() + "&Operation=", null);
			}
		});

		item_iv = (ImageView) findViewById(R.id.item_iv);
		item_detail = (TextView) findViewById(R.id.item_detail);
		item_time = (TextView) findViewById(R.id.item_time);
		item_user_name = (TextView) findViewById(R.id.item_user_name);
		item_user_pic = (ImageView) findViewById(R.id.item_user_pic);

		listview = (ListView) findViewById(R.id.listview);

		scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		scrollview.setOnRefreshListener(this);
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		comment = (LinearLayout) findViewById(R.id.comment);
		comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the header and the comments after any returning activity, whatever the request
		// or result code.
		initData();
	}
	@Override
	protected void initData() {
		imageLoader.DisplayImage(info.getShoo_Img(), item_iv, false);
		item_time.setText(info.getAddDate());
		item_detail.setText(info.getShoo_Content());
		// The name shown is the signed-in user's from Contents, not one taken from info, and it is
		// skipped when no user is set.
		if (Contents.getUser() != null)
			item_user_name.setText(Contents.getUser().getUser_Name());

		// 评论一次全部返回, 每次加载都重建列表
		pageIndex = 1;
		getData("GET", 201, "api/PingLing/1?Ping_ID=" + info.getShoo_No(), null);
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
	public void reply(PingLing info, int position) {

	}
}
