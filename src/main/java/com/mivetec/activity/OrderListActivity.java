/*
 * Lists the user's orders and lets each row change its quantity, change its contact or be deleted
 * through the adapter callbacks. initData fetches the list with tag 201; a reply starting with "["
 * replaces listInfo and the adapter, and anything else is shown as a toast. Quantity updates (202)
 * and deletes (203) post to api/OrderList and then reload the whole list, whatever the reply.
 * Contact edits go to another page and come back through onActivityResult, which changes only the
 * local row without a reload.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetec.adapter.OrderListAdapter;
import com.mivetec.beans.OrderList;
import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements OrderListAdapter.OrderListAdapterCallback {

	ListView listview;
	List<OrderList> listInfo;
	OrderListAdapter orderListAdapter;
	/**
	 * Kept because the contact page's result comes back without the row index.
	 */
	int position;// 正在修改联系人的订单

	@Override
	protected void handleMsg(Message msg) {
		// Read before the switch; a TAG_ERROE message carries no data, so json is null there and
		// the message falls to default.
		String json = msg.getData().getString("json");
		switch (msg.what) {
		case 201:
			// The trim lets whitespace before the array still count as a list reply.
			if (json != null && json.trim().startsWith("[")) {
				listInfo = new Gson().fromJson(json, new TypeToken<List<OrderList>>() {
				}.getType());
				orderListAdapter = new OrderListAdapter(this, listInfo, this);
				listview.setAdapter(orderListAdapter);
			} else {
				ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			}
			break;
		case 202:
		case 203:
			ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			// The list is fetched again rather than edited in place, so the adapter is rebuilt
			// from the server's current state.
			initData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		((TextView) findViewById(R.id.title)).setText("我的订单");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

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
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		// GET sends no body, so the map is null; AsyncGameRunner encodes the user number in the
		// query.
		getData("GET", 201, "api/OrderList/1?UserReg_No=" + Contents.getUser().getUser_No(), null);
	}

	@Override
	public void updateNum(int position, int num) {
		Map<String, String> m = new HashMap<String, String>();
		// The position indexes listInfo, the same list the adapter was built from.
		m.put("Order_No", listInfo.get(position).getOrder_No());
		m.put("Number", num + "");
		m.put("Operation", "Update");
		getData("POST", 202, "api/OrderList", m);
	}

	@Override
	public void updateContact(int position) {
		this.position = position;
		Intent intent = new Intent(this, UpdateOrderContactActivity.class);
		// The order goes out as a Serializable extra, and an edited copy is expected back under
		// the same "info" key.
		intent.putExtra("info", listInfo.get(position));
		startActivityForResult(intent, 1);
	}

	@Override
	public void deleteInfo(int position) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("Order_No", listInfo.get(position).getOrder_No());
		m.put("Operation", "Delete");
		getData("POST", 203, "api/OrderList", m);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// Replaces the row at the position saved when the contact page was opened.
			listInfo.set(position, (OrderList) data.getSerializableExtra("info"));
			orderListAdapter.notifyDataSetChanged();
		}
	}

}
