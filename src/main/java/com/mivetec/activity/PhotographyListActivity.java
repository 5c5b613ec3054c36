/*
 * Shows a grid of photography entries loaded in pages of 100, either for one type given in the
 * intent or for all entries. Requests go out with code 203, and handleMsg parses the "json" reply
 * with Gson and appends the entries to listInfo2 behind the adapter. pageIndex is the shared
 * cursor: a pull-down resets it to 1 so the next reply rebuilds the list, a pull-up asks for the
 * page it points at, and each parsed page moves it on.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivetec.adapter.PhotographyAdapter;
import com.mivetec.beans.Photography;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotographyListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	ImageButton back;
	PullToRefreshGridView gridview;

	int pageIndex = 1;

	List<Photography> listInfo2;
	PhotographyAdapter photographyAdapter;
	
	/**
	 * Filled from the intent. A value of five or more characters switches both the title and the
	 * request to that single type.
	 */
	String PhoType_No="";
	String Type_Name="";
	
	@Override
	protected void handleMsg(Message msg) {
		// Runs before any check, so the refresh indicator stops even when the reply is rejected
		// below.
		gridview.onRefreshComplete();
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				if (json != null && json.indexOf("{") >= 0) {
				} else {
					ToastTool.makeText(PhotographyListActivity.this, json, Toast.LENGTH_SHORT);
				}
				// A reply containing "[]" anywhere ends here and leaves the list and pageIndex as
				// they were, so pulling up past the last page changes nothing.
				if (json != null && json.indexOf("[]") < 0) {

				} else {
					return;
				}
				if (json != null && json.indexOf("{") >= 0) {

				} else {
					return;
				}
				Gson gson = new Gson();
				Type type;
				List<Photography> list;
				switch (msg.what) {
				// 列表
				case 203:
					type = new TypeToken<List<Photography>>() {
					}.getType();
					// Page 1 gets a fresh list and adapter, so a pull-down replaces the shown
					// entries instead of appending to them.
					if (pageIndex == 1) {
						listInfo2 = new ArrayList<Photography>();
						photographyAdapter = new PhotographyAdapter(PhotographyListActivity.this, listInfo2);
						gridview.setAdapter(photographyAdapter);
					}
					list = gson.fromJson(json, type);
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							Photography info = list.get(i);
							info.setAddDate(DateUtil.getSMillon(info.getAddDate()));
							listInfo2.add(info);
						}
					}
					photographyAdapter.notifyDataSetChanged();
					// After the first load this becomes 2, so the next pull-up asks for page 2.
					pageIndex++;
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photography_list);
		
		PhoType_No=getIntent().getStringExtra("PhoType_No");
		Type_Name=getIntent().getStringExtra("Type_Name");
		TextView title = (TextView)findViewById(R.id.title);
		if(PhoType_No!=null && PhoType_No.length()>=5){
			title.setText(Type_Name);
		}
		else{
			title.setText("摄影活动");
		}
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview.setOnRefreshListener(this);
		gridview.setOnItemClickListener(this);
		gridview.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initData() {
		// Uses the same five-character test as the title. A type number asks for the type-filtered
		// view sorted by AddDate; otherwise the request is the unfiltered list with an empty
		// FieldValue.
		if(PhoType_No!=null && PhoType_No.length()>=5){
			getData("GET", 203, 
					"api/Photography/1?TableName=View_Photography&ColumnName=Pho_No&pageSize=100&pageIndex="+pageIndex+"&condition=PhoType_No='"+PhoType_No+"'&orderBy=AddDate", null);
		}
		else{
			getData("GET", 203, 
					"api/Photographer/1?TableName=Photography&pageSize=100&pageIndex="+pageIndex+"&TotalPage=0&FieldName=Pho_Name&FieldValue=&OrderField=AddDate", null);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(PhotographyListActivity.this, DetailActivity.class);
		// position indexes listInfo2 directly, and the entry goes through infoCase before being
		// passed as "info".
		intent.putExtra("info", infoCase(listInfo2.get(position)));
		startActivity(intent);
	}

}
