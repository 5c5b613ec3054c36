/*
 * Lists photographer records in a two-way pull-to-refresh grid, filtered by the name and area
 * fields, and opens DetailActivity for a tapped record. initData posts the current page and
 * filters to api/Photographer/1 with code 201, and handleMsg parses the reply into the grid. The
 * two methods share pageIndex: at 1 the rows are replaced, and later values append. The first load
 * runs from onCreate with both fields empty.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivetec.adapter.PhotographerAdapter;
import com.mivetec.beans.Photographer;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStationmasterActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnRefreshListener2 {

	Button search;
	EditText content, address;
	/**
	 * Next page to request; search, pull-down and the initial value 1 make the next reply replace
	 * the list.
	 */
	int pageIndex = 1;
	PullToRefreshGridView gridview;
	List<Photographer> listInfo1;
	PhotographerAdapter photographerAdapter;

	@Override
	protected void handleMsg(Message msg) {
		// Ends the refresh animation for every reply, including errors.
		gridview.onRefreshComplete();
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				// A reply with no "{" holds no records and is shown as a toast instead.
				if (json == null || json.indexOf("{") < 0) {
					ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
				} else {
					if (json.indexOf("{") < 0) {
						ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
					} else {
						Gson gson = new Gson();
						Type type;
						switch (msg.what) {
						case 201:
							type = new TypeToken<List<Photographer>>() {
							}.getType();
							// Page 1 gets a new list and adapter so earlier rows vanish; later
							// pages append.
							if (pageIndex == 1) {
								listInfo1 = new ArrayList<Photographer>();
								photographerAdapter = new PhotographerAdapter(
										this, listInfo1);
								gridview.setAdapter(photographerAdapter);
							}
							List<Photographer> list = gson.fromJson(json, type);
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									Photographer info = list.get(i);
									info.setAddDate(DateUtil.getSMillon(info
											.getAddDate()));
									listInfo1.add(info);
								}
							}
							photographerAdapter.notifyDataSetChanged();
							// Incremented after each parsed page, e.g. 1 becomes 2 after the first
							// load, so the next pull-up posts pageIndex 2.
							pageIndex++;
							break;

						}
					}
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photographer_list);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("搜索站长");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initView();
		initData();
	}

	@Override
	protected void initView() {
		content = (EditText) findViewById(R.id.content);
		address = (EditText) findViewById(R.id.address);
		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarting at page 1 makes the filtered result replace the current rows.
				pageIndex = 1;
				initData();
			}
		});
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview.setOnRefreshListener(this);
		gridview.setOnItemClickListener(this);
		gridview.setMode(Mode.BOTH);
	}

	@Override
	protected void initData() {
		Map<String, String> map = new HashMap<String, String>();
		// Every field is sent even when empty, which is how the first, unfiltered load goes out.
		map.put("pageSize", "100");
		map.put("pageIndex", pageIndex + "");
		map.put("Pho_Area", address.getText().toString());
		map.put("Pho_Name", content.getText().toString());
		getData("POST", 201, "api/Photographer/1", map);
	}

	/**
	 * The back button has its own listener, so this click handler has nothing to do.
	 */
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
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SearchStationmasterActivity.this,
				DetailActivity.class);
		// The row is converted by infoCase before being passed as the "info" extra; position
		// indexes listInfo1 because the adapter wraps that list.
		intent.putExtra("info", infoCase(listInfo1.get(position)));
		startActivity(intent);
	}
}
