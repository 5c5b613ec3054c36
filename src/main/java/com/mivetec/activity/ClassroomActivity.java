/*
 * Shows a pull-to-refresh grid of Classroom items for one of two categories, chosen with the best
 * and famous buttons, and opens DetailActivity for a tapped item. initData requests page
 * pageIndex, 100 items per page, filtered by Class_No, with code 201. handleMsg parses the reply
 * into listInfo, converts each AddDate with DateUtil.getSMillon, and advances pageIndex. Switching
 * category or pulling down resets pageIndex to 1, so the reply replaces the grid, and pulling up
 * appends the next page.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.mivetec.adapter.ClassroomAdapter;
import com.mivetec.beans.Classroom;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassroomActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2{
	ImageButton back;
	TextView title;
	PullToRefreshGridView gridview;
	private Button bestPhotoBtn, famousPhotoBtn;
	private TextView bestTextView, famousTextView;

	List<Classroom> listInfo;
	ClassroomAdapter classroomAdapter;
	int pageIndex = 1;
	/**
	 * Category id placed in the request's condition. Each button click swaps it for the other
	 * fixed value and reloads.
	 */
	String Class_No = "";
	String Class_title = "";
	
	@Override
	protected void handleMsg(Message msg) {
		gridview.onRefreshComplete();
		if(msg == null){
			return;
		}
		Bundle bundle = msg.getData();
		if(bundle == null){
			return;
		}
		// Worked cases: on page 1 a '[]' reply passes on, so the grid is rebuilt empty and
		// pageIndex becomes 2. On page 3 the same reply returns early, which keeps the rows and
		// leaves pageIndex at 3, so the next pull-up asks for page 3 again.
		String json = bundle.getString("json");
		// 只有空列表时: 第一页清空旧列表, 后面的页不再追加
		if(json == null || json.trim().equals("[]") && pageIndex > 1){
			return;
		}
		// Any other reply without '{' is a message from the server and is shown as a toast.
		if(json.indexOf("{") < 0 && !json.trim().equals("[]")){
			ToastTool.makeText(ClassroomActivity.this, json, Toast.LENGTH_SHORT);
			return;
		}
		Gson gson = new Gson();
		List<Classroom> list;
		switch (msg.what) {
			case 201 :
				Type type = new TypeToken<List<Classroom>>() {
				}.getType();
				if (pageIndex == 1) {
					listInfo = new ArrayList<Classroom>();
					classroomAdapter = new ClassroomAdapter(this, listInfo);
					gridview.setAdapter(classroomAdapter);
				}
				list = gson.fromJson(json, type);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Classroom info = list.get(i);
						info.setAddDate(DateUtil.getSMillon(info.getAddDate()));
						listInfo.add(info);
					}
				}
				classroomAdapter.notifyDataSetChanged();
				pageIndex++;
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classroom);
		initView();
		initData();
	}
	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		gridview.setOnRefreshListener(this);
		gridview.setOnItemClickListener(this);
		gridview.setMode(PullToRefreshBase.Mode.BOTH);
		famousPhotoBtn = (Button) findViewById(R.id.famousPhoto);
		bestPhotoBtn = (Button) findViewById(R.id.bestPhoto);
		bestTextView = (TextView) findViewById(R.id.best_tv);
		famousTextView = (TextView) findViewById(R.id.famous_tv);
		famousPhotoBtn.setOnClickListener(this);
		bestPhotoBtn.setOnClickListener(this);
		Class_No = getIntent().getStringExtra("Class_No");
		Class_No = "af1f32c7-1c0c-428b-aca6-2de1b01256c2";
		Class_title = getIntent().getStringExtra("Class_title");
		title.setText(Class_title);
		// The best category starts selected, matching the Class_No set just above: its tab gets
		// the highlight color and the other tab gets white.
		bestTextView.setBackgroundColor(Color.parseColor("#C06301"));
		famousTextView.setBackgroundColor(Color.WHITE);
	}
	@Override
	protected void initData() {
		// pageIndex and Class_No are read when the call is made, so callers set them first, as
		// onClick and onPullDownToRefresh do.
		getData("GET", 201, 
				"api/Classroom/1?TableName=ViewClassroom&ColumnName=Class_No&pageSize=100&pageIndex="
				+ pageIndex + "&condition=ClasType_No='"+Class_No+"'&orderBy=AddDate", null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bestPhoto :
				bestTextView.setBackgroundColor(Color.parseColor("#C06301"));
				famousTextView.setBackgroundColor(Color.WHITE);
				Class_No = "af1f32c7-1c0c-428b-aca6-2de1b01256c2";
				// Resetting to page 1 makes the reply build a new adapter, so rows from the
				// previous category don't stay.
				pageIndex = 1;
				initData();
				break;
			case R.id.famousPhoto :
				famousTextView.setBackgroundColor(Color.parseColor("#C06301"));
				bestTextView.setBackgroundColor(Color.WHITE);
				Class_No = "8eb1a8e6-8892-40d6-8683-de6e0a84450b";
				pageIndex = 1;
				initData();
				break;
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
		Intent intent = new Intent(this,DetailActivity.class);
		// The grid position indexes listInfo directly, and the item is passed through infoCase
		// before it goes in as the 'info' extra.
		intent.putExtra("info", infoCase(listInfo.get(position)));
		startActivity(intent);
	}
}
