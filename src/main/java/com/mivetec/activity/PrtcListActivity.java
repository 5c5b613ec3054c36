/*
 * Shows product sales records of one type in a two-way pull-to-refresh grid and opens a detail
 * screen for a tapped record. Four tab buttons each carry a type id in their content description.
 * Choosing a tab highlights its label, shows the name/area search panel for tabs 3 and 4 only, and
 * reloads. initData picks the request, and the reply reaches handleMsg as code 201 for the paged
 * listing or 202 for a name/area search. pageIndex is the shared state: while it is 1 the next
 * reply replaces the list and adapter, and higher values append.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivetec.adapter.ProductSalesAdapter;
import com.mivetec.beans.PrtcList;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrtcListActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2, OnItemClickListener {

	ImageButton back;
	EditText content, address;
	Button search;
	RelativeLayout search_parment;
	PullToRefreshGridView gridview;
	/**
	 * Next page to request in the paged listing; while it is 1, the next 201 or 202 reply builds a
	 * fresh list instead of appending.
	 */
	int pageIndex = 1;
	/**
	 * Rows shown by the grid, shared with the adapter; it stays null until the first list reply,
	 * and onItemClick indexes into it.
	 */
	List<PrtcList> listInfo1;
	ProductSalesAdapter productSalesAdapter;
	/**
	 * Tab labels; clickType paints all four white and then the selected one orange.
	 */
	TextView t1, t2, t3, t4;

	/**
	 * Type id sent with every request; clickType overwrites it during initView, so the value read
	 * from the intent in onCreate is replaced before the first request.
	 */
	String PrutcType_no = "";

	@Override
	protected void handleMsg(Message msg) {
		// Stops the refresh spinner on every reply, whatever its content.
		gridview.onRefreshComplete();
		// With both search fields cleared, the next initData call has an empty name and falls back
		// to the paged listing (code 201), even on the two searchable types.
		content.setText("");
		address.setText("");
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				Gson gson = new Gson();
				Type type;
				switch (msg.what) {
				case 201:
					// A reply containing "[]" is an empty page and is dropped without a message;
					// pageIndex is left unchanged, so pulling up asks for the same page again.
					if (json != null && json.indexOf("[]") < 0) {
						if (json == null || json.indexOf("{") < 0) {
							// Text with no "{" is a server message rather than records, so it is
							// shown as a toast.
							ToastTool.makeText(this, json, Toast.LENGTH_SHORT);

						} else {
							type = new TypeToken<List<PrtcList>>() {
							}.getType();
							// On page 1 the old rows are discarded by giving the grid a new list
							// and adapter; later pages append to the existing listInfo1.
							if (pageIndex == 1) {
								listInfo1 = new ArrayList<PrtcList>();
								productSalesAdapter = new ProductSalesAdapter(
										this, listInfo1);
								gridview.setAdapter(productSalesAdapter);
							}

							List<PrtcList> list = gson.fromJson(json, type);
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									PrtcList info = list.get(i);
									// Each record's AddDate is rewritten through
									// DateUtil.getSMillon before it is stored for display.
									info.setAddDate(DateUtil.getSMillon(info
											.getAddDate()));
									listInfo1.add(info);
								}
							}
							productSalesAdapter.notifyDataSetChanged();
							// Advances only after a parsed page: the first load at 1 leaves 2, so
							// the next pull-up requests page 2.
							pageIndex++;
						}
					}
					break;
				case 202:
					if (json == null || json.indexOf("[]") >= 0) {
						Toast.makeText(this, "没有搜索到相关信息", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (json.indexOf("{") < 0) {
							Toast.makeText(this, "没有搜索到相关信息", Toast.LENGTH_SHORT)
									.show();
						} else {
							type = new TypeToken<List<PrtcList>>() {
							}.getType();
							if (pageIndex == 1) {
								listInfo1 = new ArrayList<PrtcList>();
								productSalesAdapter = new ProductSalesAdapter(
										this, listInfo1);
								gridview.setAdapter(productSalesAdapter);
							}

							List<PrtcList> list = gson.fromJson(json, type);
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									PrtcList info = list.get(i);
									info.setAddDate(DateUtil.getSMillon(info
											.getAddDate()));
									listInfo1.add(info);
								}
							}
							productSalesAdapter.notifyDataSetChanged();
							// 搜索结果只有一页, 上拉从列表第一页重新加载
							pageIndex = 1;
						}
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prtc_list);
		TextView title = (TextView) findViewById(R.id.title);

		PrutcType_no = getIntent().getStringExtra("PrutcType_no");
		title.setText("产品销售");
		initView();
	}

	@Override
	protected void initView() {
		content = (EditText) findViewById(R.id.content);
		address = (EditText) findViewById(R.id.address);
		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		search_parment = (RelativeLayout) findViewById(R.id.search_parment);
		search_parment.setVisibility(View.GONE);
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview.setOnRefreshListener(this);
		gridview.setOnItemClickListener(this);
		gridview.setMode(Mode.BOTH);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);

		Button type1 = (Button) findViewById(R.id.type1);
		type1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType(v, 1);
			}
		});
		Button type2 = (Button) findViewById(R.id.type2);
		type2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType(v, 2);
			}
		});

		Button type3 = (Button) findViewById(R.id.type3);
		type3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType(v, 3);
			}
		});
		Button type4 = (Button) findViewById(R.id.type4);
		type4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickType(v, 4);
			}
		});

		clickType(type1, 1);

	}

	private void search() {
		// Both name and address must be filled; only the name decides whether initData uses the
		// search request, and the address goes with it as Area.
		if (TextUtils.isEmpty(content.getText().toString())) {
			Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(address.getText().toString())) {
			Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
		} else {
			pageIndex = 1;
			initData();
		}
	}

	// The type id is taken from the tab button's content description
	private void clickType(View v, int i) {
		PrutcType_no = v.getContentDescription().toString();
		pageIndex = 1;
		t1.setBackgroundColor(Color.WHITE);
		t2.setBackgroundColor(Color.WHITE);
		t3.setBackgroundColor(Color.WHITE);
		t4.setBackgroundColor(Color.WHITE);
		switch (i) {
		case 1:
			t1.setBackgroundColor(Color.parseColor("#C06301"));
			search_parment.setVisibility(View.GONE);
			break;
		case 2:
			t2.setBackgroundColor(Color.parseColor("#C06301"));
			search_parment.setVisibility(View.GONE);
			break;
		case 3:
			t3.setBackgroundColor(Color.parseColor("#C06301"));
			search_parment.setVisibility(View.VISIBLE);
			break;
		case 4:
			t4.setBackgroundColor(Color.parseColor("#C06301"));
			search_parment.setVisibility(View.VISIBLE);
			break;
		}
		// The request is sent immediately, so the initial clickType(type1, 1) in initView also
		// makes the screen's first request.
		initData();
	}

	@Override
	protected void initData() {
		// The two searchable types use the name/area search when a name is entered
		if ((PrutcType_no.equals("9c3d8341-e4d1-4727-ae2b-1c9c153b2d3c") || PrutcType_no
				.equals("33e97269-e54a-41c1-af89-f2af751e4f70"))
				&& content.getText().toString().length() > 0) {
			// Search request: up to 100 matches, always page 1 whatever pageIndex holds, answered
			// with code 202.
			getData("GET", 202, "api/PrtcList/1?pageSize=" + 100
					+ "&pageIndex=" + 1 + "&Purtc_Name="
					+ content.getText().toString() + "&Area="
					+ address.getText().toString() + "&PrutcType_no="
					+ PrutcType_no, null);
		} else {

			// Paged listing: 100 records per page at the current pageIndex, filtered by the quoted
			// type id in the condition parameter and ordered by AddDate, answered with code 201.
			getData(
					"GET",
					201,
					"api/PrtcList/1?TableName=ViewPrtcList&ColumnName=Purtc_No&pageSize="
							+ 100 + "&pageIndex=" + pageIndex + "&condition="
							+ "PrutcType_no='" + PrutcType_no + "'" + "&"
							+ "orderBy=AddDate",
					null);

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageIndex is kept, so this fetches the page after the last one parsed.
		initData();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight to listInfo1 because the adapter wraps that same list; the whole
		// record travels as the "info" extra.
		PrtcList info = listInfo1.get(position);
		Intent i = new Intent(this, ProductDetailedActivity.class);
		i.putExtra("info", info);
		startActivity(i);
	}
}
