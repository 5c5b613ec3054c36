/*
 * Edits the contact details of an order received as the "info" OrderList extra. Name and address
 * are prefilled, the phone field starts blank, and update posts all three with Order_No to
 * api/OrderList. A reply containing "成功" counts as success: the new name and address are copied
 * into an OrderContact on the same order, which is returned with RESULT_OK before the screen
 * closes. Any other reply is shown as a toast and the form stays open.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.beans.OrderContact;
import com.mivetec.beans.OrderList;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

public class UpdateOrderContactActivity extends BaseActivity implements
		OnClickListener {

	EditText name, address, phone;
	Button update;
	/**
	 * Replaced in onCreate by the intent extra; it supplies Order_No and the prefilled values, and
	 * it is returned on success.
	 */
	OrderList info = new OrderList();

	@Override
	protected void handleMsg(Message msg) {
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				// Success is recognised by the substring in the reply text, not by msg.what.
				if (json == null || json.indexOf("成功") < 0) {
					ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
				} else {
					ToastTool.makeText(this, "成功", Toast.LENGTH_SHORT);

					Intent intent = new Intent();
					// Only name and address go into the returned contact; the phone number is sent
					// to the server but not returned.
					OrderContact obj = new OrderContact();
					obj.setName(name.getText().toString());
					obj.setAddress(address.getText().toString());
					info.setOrderContact(obj);
					intent.putExtra("info", info);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_order_contact);
		info = (OrderList) getIntent().getSerializableExtra("info");

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		{
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("修改信息");
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		update = (Button) findViewById(R.id.update);
		phone = (EditText) findViewById(R.id.phone);
		update.setOnClickListener(this);

		name.setText(info.getFullName());
		// Phone is not prefilled, so the required-phone check makes the user enter one each time.
		address.setText(info.getAddress());
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update:
			if (TextUtils.isEmpty(name.getText().toString())) {
				ToastTool.makeText(this, "名字不能为空", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(phone.getText().toString())) {
				ToastTool.makeText(this, "电话不能为空", Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(address.getText().toString())) {
				ToastTool.makeText(this, "地址不能为空", Toast.LENGTH_SHORT);
			} else {

				Map<String, String> m = new HashMap<String, String>();
				m.put("Address", address.getText().toString());
				m.put("Telephone", phone.getText().toString());
				m.put("Order_No", info.getOrder_No());
				m.put("FullName", name.getText().toString());
				getData("POST", 204, "api/OrderList", m);
			}
			break;
		}
	}
}
