/*
 * Shows one product and lets the user pick a quantity and place an order for it. initData takes
 * the product from the intent's "info" extra and displays it at once. If a "Purtc_No" extra is
 * present, it also requests code 201, and handleMsg replaces info with the first item of the reply
 * and displays it again. The plus and minus buttons change num, and the cart button sends an order
 * request with code 205. Its reply adds a copy of the product with that quantity to
 * Contents.listInfoCar. For two product type ids, the detail section, bottom bar and cart icon are
 * hidden.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetec.beans.PrtcList;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.lang.reflect.Type;
import java.util.List;

public class ProductDetailedActivity extends BaseActivity implements View.OnClickListener {

	ImageButton back, right;
	RelativeLayout d_car;
	ImageView product_iv;
	TextView product_no, product_title, product_del, product_price, d_freight, d_service, d_hint, d_tel, d_reduce,
			d_add, d_tel1;
	EditText d_result;// 数量

	/**
	 * Replaced in initData by the intent extra, so it can be null when the activity is opened with
	 * only a product number.
	 */
	PrtcList info = new PrtcList();
	String Purtc_No = "";

	RelativeLayout parment_no_detail;
	LinearLayout parment_detail;
	RelativeLayout parment_bottom;
	
	
	/**
	 * Created in onCreate before initData, because setData uses it.
	 */
	ImageLoader imageLoader;

	@Override
	protected void handleMsg(Message msg) {
		if (msg != null) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String json = bundle.getString("json");
				Type type;
				Gson gson = new Gson();
				List<PrtcList> list;
				switch (msg.what) {
				case 201:
					// A reply containing "[]" returns silently, so the product from the intent
					// stays on screen.
					if (json != null && json.indexOf("[]") < 0) {

					} else {
						return;
					}
					if (json != null && json.indexOf("{") >= 0) {

					} else {
						ToastTool.makeText(ProductDetailedActivity.this, json, Toast.LENGTH_SHORT);
						return;
					}
					type = new TypeToken<List<PrtcList>>() {
					}.getType();
					list = gson.fromJson(json, type);
					// Only the first item is used. An empty list leaves info unchanged, and
					// setData redraws it either way.
					if (list != null && list.size() > 0) {
						info = list.get(0);
					}
					setData();
					break;
				case 205:
					ToastTool.makeText(ProductDetailedActivity.this, "添加订单成功", Toast.LENGTH_SHORT);
					// num holds the quantity read from d_result when the cart button was pressed.
					info.setNumber(num);
					// 每次加入一份副本，之前加入的数量不被改写
					Contents.listInfoCar.add(gson.fromJson(gson.toJson(info), PrtcList.class));
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detailed);
		((TextView) findViewById(R.id.title)).setText("产品详细");
		
		imageLoader = new ImageLoader(this);
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		right = (ImageButton) findViewById(R.id.right);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		right.setBackgroundResource(R.drawable.car);

		product_iv = (ImageView) findViewById(R.id.product_iv);
		product_iv.setOnClickListener(this);
		product_no = (TextView) findViewById(R.id.product_no);
		product_title = (TextView) findViewById(R.id.product_title);
		product_del = (TextView) findViewById(R.id.product_del);
		product_price = (TextView) findViewById(R.id.product_price);
		d_freight = (TextView) findViewById(R.id.d_freight);
		d_service = (TextView) findViewById(R.id.d_service);
		d_hint = (TextView) findViewById(R.id.d_hint);
		d_tel = (TextView) findViewById(R.id.d_tel);

		d_car = (RelativeLayout) findViewById(R.id.d_car);
		d_car.setOnClickListener(this);
		d_reduce = (TextView) findViewById(R.id.d_reduce);
		d_reduce.setOnClickListener(this);
		d_add = (TextView) findViewById(R.id.d_add);
		d_add.setOnClickListener(this);
		d_result = (EditText) findViewById(R.id.d_result);

		parment_no_detail = (RelativeLayout) findViewById(R.id.parment_no_detail);
		parment_no_detail.setVisibility(View.GONE);

		parment_detail = (LinearLayout) findViewById(R.id.parment_detail);
		parment_bottom = (RelativeLayout) findViewById(R.id.parment_bottom);

		d_tel1 = (TextView) findViewById(R.id.d_tel1);
	}

	@Override
	protected void initData() {
		
		info = (PrtcList) getIntent().getSerializableExtra("info");
		Purtc_No = getIntent().getStringExtra("Purtc_No");

		// Draws the intent's product first. A 201 reply can redraw it later with server data.
		setData();

		if (!TextUtils.isEmpty(Purtc_No)) {
			getData("GET", 201, "api/PrtcList/1?Purtc_No=" + Purtc_No, null);
		}

		// these two product types show no details, bottom bar or cart button
		if(info!=null && info.getPrutcType_no()!=null){	
			if (info.getPrutcType_no().equals("9c3d8341-e4d1-4727-ae2b-1c9c153b2d3c")
					|| info.getPrutcType_no().equals("33e97269-e54a-41c1-af89-f2af751e4f70")) {
				parment_no_detail.setVisibility(View.VISIBLE);
				parment_detail.setVisibility(View.GONE);
				parment_bottom.setVisibility(View.GONE);
				
				right.setVisibility(View.GONE);
			} else {
				parment_no_detail.setVisibility(View.GONE);
				parment_detail.setVisibility(View.VISIBLE);
				parment_bottom.setVisibility(View.VISIBLE);
			}
		} else {
			// With no product or no type number, the full detail layout is shown.
			parment_no_detail.setVisibility(View.GONE);
			parment_detail.setVisibility(View.VISIBLE);
			parment_bottom.setVisibility(View.VISIBLE);
		}
	}

	private void setData() {
		if (info != null) {
			product_no.setText("商品编号:" + info.getPurtc_No());
			imageLoader.DisplayImage(info.getPurtc_Img(), product_iv, false);
			
			product_title.setText(info.getPurtc_Name() + "");
			// The content field is Base64 text. Decoding uses the platform default charset, and
			// carriage returns become newlines so line breaks show in the TextView.
			String content = new String(Base64.decode(info.getPurtc_Content().getBytes(), Base64.DEFAULT)) + "";
			SpannableString sbs = new SpannableString(content.replace("\r", "\n"));
			product_del.setText(sbs);
			product_price.setText("￥" + info.getPurtc_Jiake());
			d_freight.setText("￥" + info.getPurtc_Freight());
			d_service.setText(info.getPurtc_Service() + "");
			d_hint.setText(info.getPurtc_Prompt() + "");
			d_tel.setText(info.getPurtc_Telephone() + "");
			d_tel1.setText(info.getPurtc_Telephone());
		}
	}

	/**
	 * Quantity for the next order. It starts at 1 and is re-read from d_result at the start of
	 * every click.
	 */
	int num = 1;

	@Override
	public void onClick(View v) {
		try {
			// Parsed on every click, including back, so the plus and minus buttons work from
			// whatever the user typed.
			num = Integer.parseInt(d_result.getText().toString());
		} catch (NumberFormatException e) {
			// 数量框被清空时按 1 件
			num = 1;
		}
		switch (v.getId()) {
		case R.id.back:
			ProductDetailedActivity.this.finish();
			break;
		case R.id.setting:

			break;
		case R.id.d_car:
			// 只带编号打开时，详情到达前还没有商品
			if (info == null) {
				break;
			}
			// The order carries the product number, its price, the quantity and the current user's
			// number from Contents.getUser().
			getData("GET", 205, "api/OrderList/1?PrtcList_No=" + info.getPurtc_No() + "&Jiake="
					+ info.getPurtc_Jiake() + "&Number=" + num + "&UserReg_No="
					+ Contents.getUser().getUser_No(),null);
			break;
		case R.id.d_reduce:
			// Minus stops at 1: 3 becomes 2, while 1 or a typed 0 becomes 1.
			if (num <= 1) {
				num = 1;
			} else {
				num--;
			}
			d_result.setText(num + "");
			break;
		case R.id.d_add:
			// No upper limit is applied.
			num++;
			d_result.setText(num + "");
			break;
		case R.id.right:
			startActivity(new Intent(ProductDetailedActivity.this, OrderListActivity.class));
			break;
		case R.id.product_iv:
			if (info == null) {
				break;
			}
			Intent intent = new Intent(ProductDetailedActivity.this, ImageDisplayActivity.class);
			// The image URL goes to ImageDisplayActivity under "image_url".
			intent.putExtra("image_url", info.getPurtc_Img());
			startActivity(intent);
			break;
		}
	}

}
