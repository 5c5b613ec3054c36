/*
 * Shows a paged grid of PrtcList items for the type id passed in the PrutcType_no extra, with
 * pull-down to reload and pull-up to load more. initData builds the request URL and calls getData
 * with code 201 for the paged list or 202 for a name and area search. handleMsg switches on those
 * same codes, parses the JSON reply into listInfo1, and the adapter displays that list while
 * onItemClick reads from it. pageIndex is the shared state: at 1 a reply rebuilds the list and
 * adapter, at higher values it appends, and each successful reply advances it.
 */
package com.mivetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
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

public class ProductSales2Activity extends BaseActivity implements OnClickListener, OnRefreshListener2<GridView>, OnItemClickListener {

	PullToRefreshGridView gridview;
	ProductSalesAdapter productSalesAdapter;
	List<PrtcList> listInfo1;
	int pageIndex = 1;
	EditText content,address;
	Button search;
	RelativeLayout search_parment;
	String PrutcType_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrutcType_no = getIntent().getStringExtra("PrutcType_no");
		setContentView(R.layout.product_sales);

		// initView must run first because initData reads the content field, which initView
		// assigns.
		initView();
		initData();
	}

	@Override
    @SuppressWarnings({ "unchecked" })
    protected void handleMsg(Message msg) {
		
		// This runs before the null checks so the pull indicator stops even when the message
		// carries nothing; both search fields are emptied on every reply.
		gridview.onRefreshComplete();
		content.setText("");
		address.setText("");
		if (msg == null) {
			return;
		}
		Bundle bundle = msg.getData();
		if (bundle == null) {
			return;
		}
		
		String json = bundle.getString("json");
		Gson gson = new Gson();
		Type type;

		switch (msg.what) {

		case 201:
			// A reply containing "[]" anywhere is dropped with no message; one without "{" is
			// shown as toast text.
			if(json != null && json.indexOf("[]") < 0){
				if (json != null && json.indexOf("{") >= 0) {
	
					type = new TypeToken<List<PrtcList>>() {
					}.getType();
	
					// Example: the first load sends pageIndex 1, this block starts a fresh list
					// and adapter, and pageIndex becomes 2; a pull-up then requests page 2 and its
					// items are appended to the same list.
					if (pageIndex == 1) {
						listInfo1 = new ArrayList<PrtcList>();
	
						productSalesAdapter = new ProductSalesAdapter(this, listInfo1);
						gridview.setAdapter(productSalesAdapter);
					}
					
					List<PrtcList> list = gson.fromJson(json, type);
					
					if (list != null) {
						PrtcList info;
						for (int i = 0; i < list.size(); i++) {
							
							info = list.get(i);
							info.setAddDate(DateUtil.getSMillon(info.getAddDate()));
							listInfo1.add(info);
						}
					}
					
					productSalesAdapter.notifyDataSetChanged();
					pageIndex++;
				}else{
					ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
				}
			}
			
			break;
		case 202:
			// Unlike 201, any failed check here shows the fixed no-results toast, and the grid
			// keeps its previous contents.
			if(json != null && json.indexOf("[]") < 0 && json.indexOf("{") >= 0){
	
	            type = new TypeToken<List<PrtcList>>() {
	            }.getType();
	
	            if (pageIndex == 1) {
	                listInfo1 = new ArrayList<PrtcList>();
	
	                productSalesAdapter = new ProductSalesAdapter(this, listInfo1);
	                gridview.setAdapter(productSalesAdapter);
	            }
	            
	            List<PrtcList> list = gson.fromJson(json, type);
	            
	            if (list != null) {
	            	PrtcList info;
					for (int i = 0; i < list.size(); i++) {
						
						info = list.get(i);
						info.setAddDate(DateUtil.getSMillon(info.getAddDate()));
						listInfo1.add(info);
					}
	            }
	            
	            productSalesAdapter.notifyDataSetChanged();
	            // After a search reply pageIndex is 2 and handleMsg has emptied content, so a
	            // pull-up takes initData's 201 branch and appends list page 2 to the search
	            // results.
	            pageIndex++;
	        }else{
	        	Toast.makeText(this, "没有搜索到相关信息", Toast.LENGTH_SHORT).show();
	        }
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void initView() {
		
		content = (EditText)findViewById(R.id.content);
		address = (EditText)findViewById(R.id.address);
		search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				
				search();
			}
			
		});
		search_parment = (RelativeLayout)findViewById(R.id.search_parment);
		search_parment.setVisibility(View.GONE);
		
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		
		gridview.setOnRefreshListener(this);
		
		gridview.setOnItemClickListener(this);
		
		// BOTH enables both gestures, routing them to onPullDownToRefresh and onPullUpToRefresh.
		gridview.setMode(Mode.BOTH);

	}
	
	private void search(){
		// Both fields must be non-empty; each missing one stops the search with its own prompt
		// toast.
		if(TextUtils.isEmpty(content.getText().toString())){
			
			Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
			
			return;
		}
		if(TextUtils.isEmpty(address.getText().toString())){
			
			Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
			
			return;
		}
		pageIndex = 1;
		// initData sends the 202 search only when the type id matches one of its two fixed ids;
		// for any other type this reloads list page 1 instead.
		initData();
	}

	/**
	 * The activity's own click handler does nothing; the search button uses the anonymous listener
	 * set in initView.
	 */
	public void onClick(View v) {
	}

	@Override
    protected void initData() {
		// The search route needs a matching type id and a non-empty name, and it always asks for
		// page 1 of 100 items regardless of pageIndex.
		if ((PrutcType_no.equals("9c3d8341-e4d1-4727-ae2b-1c9c153b2d3c") || PrutcType_no.equals("33e97269-e54a-41c1-af89-f2af751e4f70")) && content.getText().toString().length() > 0) {
			getData("GET", 202, "api/PrtcList/"+1+"?pageSize="+100+"&pageIndex="+1+"&Purtc_Name=" + content.getText().toString() + "&Area=" + address.getText().toString() + "&PrutcType_no=" + PrutcType_no, null);
		}else {
			// The list route sends the current pageIndex with page size 100, filters by the type
			// id and orders by AddDate.
			getData("GET", 201, "api/PrtcList/"+1+"?TableName=ViewPrtcList&ColumnName=Purtc_No&pageSize="+100+"&pageIndex="+pageIndex+"&condition=PrutcType_no='" + PrutcType_no + "'&orderBy=AddDate", null);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		pageIndex = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// This uses pageIndex as the last successful reply left it, so it fetches the next page;
		// after a failed reply the same page is requested again.
		initData();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is used directly as an index into listInfo1, the list the adapter was built
		// with.
		PrtcList info = listInfo1.get(position);

		Intent intent = new Intent(this, ProductDetailedActivity.class);
		intent.putExtra("info", info);

		startActivity(intent);
	}
	
}
