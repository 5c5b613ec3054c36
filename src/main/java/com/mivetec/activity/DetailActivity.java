/*
 * Shows one item passed in the "info" extra: its image, formatted date, agree count and
 * Base64-decoded HTML body in a WebView. onCreate stores the extra in the static info field, then
 * runs initView before initData, because both read info and initData uses views that initView
 * binds. initData either asks for the item's comment list or, for items without comments, hides
 * the comment and count areas and shows a link to the item's works. Responses arrive in handleMsg
 * and are told apart by msg.what, which matches the code passed to getData: 201 for the comment
 * list, 205 for a praise. Pulling to refresh, and returning from the comment or reply screens, run
 * initData again.
 */
package com.mivetec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivetec.adapter.PingLingAdapter;
import com.mivetec.beans.Info;
import com.mivetec.beans.PingLing;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.Contents;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;
import com.mivetec.widgets.MyListView;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

/**
 * Acts as the pull-to-refresh listener, the click listener for praise, comment and image, and the
 * adapter callback that opens a reply screen.
 */
public class DetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener,PingLingAdapter.PingLingAdapterCallBack{
	
	WebView item_detail;
	/**
	 * Static, so it is shared by every instance; onCreate replaces the initial empty Info with the
	 * intent extra before any view reads it.
	 */
	public static Info info=new Info();
	PullToRefreshScrollView scrollview;
	MyListView listview;
	List<PingLing> listInfo;
	PingLingAdapter pingLingAdapter;
	ImageView back,item_iv;

	TextView item_collection_count;

	TextView item_comment_count;
	TextView item_user_name;
	TextView item_time;
	ImageView item_user_pic;
	
	LinearLayout praise,comment;
	
	/**
	 * Counts comment pages: it is reset to 1 on pull-down and increases by one after each comment
	 * list arrives.
	 */
	int pageIndex =1;
	
	ImageLoader imageLoader=null;

	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the back button has its own listener set in
		// onCreate.
		switch (v.getId()) {
		case R.id.comment:
			Intent intent=new Intent(this, CommentActivity.class);
			// Request code 20; onActivityResult reloads the data whatever the request or result
			// code.
			startActivityForResult(intent, 20);
			break;
		case R.id.item_iv:
			Intent imgintent=new Intent(this,ImageDisplayActivity.class);
			imgintent.putExtra("image_url", info.getImgurl());
			startActivity(imgintent);
			break;
		case R.id.praise:
			// The praise reply is handled as case 205 in handleMsg.
			getData("GET", 205, info.getPraiseUrl(), null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Stops the refresh spinner before any early return, so it also stops when the message
		// carries no data.
		scrollview.onRefreshComplete();
		if(msg==null||msg.getData()==null) return;
		Bundle bundle=msg.getData();
		String json=bundle.getString("json");
		// With no json string nothing else is updated.
		if(json==null){
			ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
			return;
		}
		Gson gson=new Gson();
		
		switch (msg.what) {
		case 201:
			// A TypeToken keeps the List<PingLing> element type, which a plain List.class would
			// lose, so Gson builds PingLing objects.
			Type type=new TypeToken<List<PingLing>>(){}.getType();
			listInfo=gson.fromJson(json, type);
			// Each response builds a new adapter, so the list shows only the latest page rather
			// than adding to the earlier one.
			pingLingAdapter=new PingLingAdapter(this, listInfo,this);
			listview.setAdapter(pingLingAdapter);
			pingLingAdapter.notifyDataSetChanged();
			pageIndex++;
			if(listInfo!=null){
				// Shows the size of the returned list, for example "10" for ten entries.
				item_comment_count.setText(listInfo.size()+"");
			}
			break;

		case 205:
			Toast.makeText(this, json, Toast.LENGTH_SHORT).show();
			// The count is raised locally by one for each non-null reply, for example 7 becomes 8,
			// rather than read back from the server.
			info.setAgreeCount(info.getAgreeCount()+1);
			item_collection_count.setText(info.getAgreeCount()+"");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.detail);
		
		((TextView)findViewById(R.id.title)).setText("详细");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run before initView, which reads info straight away.
		info=(Info) getIntent().getSerializableExtra("info");
		imageLoader=new ImageLoader(DetailActivity.this);

		initView();
		initData();
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		praise=(LinearLayout) findViewById(R.id.praise);
		praise.setOnClickListener(this);
		item_iv=(ImageView) findViewById(R.id.item_iv);
		item_iv.setOnClickListener(this);
		item_detail = (WebView) findViewById(R.id.item_detail);
		item_time=(TextView) findViewById(R.id.item_time);
		item_user_name=(TextView) findViewById(R.id.item_user_name);
		item_comment_count=(TextView) findViewById(R.id.item_comment_count);
		item_user_pic=(ImageView) findViewById(R.id.item_user_pic);
		listview=(MyListView) findViewById(R.id.listview);
		scrollview=(PullToRefreshScrollView) findViewById(R.id.scrollview);
		scrollview.setOnRefreshListener(this);
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		
		comment=(LinearLayout) findViewById(R.id.comment);
		comment.setOnClickListener(this);
		
		imageLoader.DisplayImage(info.getImgurl(), item_iv, false);
		// Strips the "/Date(" and ")/" wrapper, for example "/Date(1400000000000)/" becomes
		// "1400000000000"; a value without '-' is taken as milliseconds and formatted by DateUtil,
		// while one that already has '-' is kept.
		String date=info.getCreateDate().replace("/Date(", "").replace(")/","");
		if(date.indexOf("-")<0) date=DateUtil.getSMillon(date);
		info.setCreateDate(date);
		item_time.setText(info.getCreateDate());
		// Fetches each img source as a URL stream, sizes the drawable to its intrinsic width and
		// height, and returns null on any failure.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {  
            @Override  
            public Drawable getDrawable(String source) {  
                Drawable drawable = null;  
                try (InputStream is = (InputStream) new URL(source).getContent()) {
                    drawable = Drawable.createFromStream(is, "src");  
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                }catch (Exception e) {  
                    return null;  
                }
                return drawable;  
            }  
        };  
		Html.fromHtml(info.getContent(),imgGetter, null); 

		item_detail.getSettings().setDefaultTextEncodingName("utf-8");
		// Removes any JavaScript interfaces registered under these names before the HostApp bridge
		// is installed.
		item_detail.removeJavascriptInterface("searchBoxJavaBredge_");
		item_detail.removeJavascriptInterface("searchBoxJavaBridge_");
		item_detail.removeJavascriptInterface("accessibility");
		item_detail.removeJavascriptInterface("accessibilityTraversal");
		// The HostJsScope class is handed to InjectedChromeClient under the name HostApp.
		item_detail.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class));

		// content is Base64-encoded HTML
		String html = new String(Base64.decode(info.getContent().getBytes(), Base64.DEFAULT));
		// The empty base URL and explicit utf-8 go with the default encoding set above.
		item_detail.loadDataWithBaseURL("", html, "text/html", "utf-8", "");

		// The user name is set only when Contents holds a user; otherwise the layout's text stays.
		if(Contents.getUser()!=null){
			item_user_name.setText(Contents.getUser().getUser_Name());
		}
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);
		scrollview.requestFocus();
		// Bound here, at the end of initView, and read again by case 205 in handleMsg.
		item_collection_count=(TextView) findViewById(R.id.item_collection_count);
		item_collection_count.setText(info.getAgreeCount()+"");
	}
	
	@Override
	protected void initData() {
		// Items with comments fetch their list; the others get a works link instead.
		if(info==null||info.isComment()){
			// Builds, for example, "api/PingLing/1?Ping_ID=42" for an item whose id is 42.
			getData("GET", 201, "api/PingLing/"+1+"?Ping_ID="+info.getOnlyID(),null);
		}else{
			// No request is made on this branch, so the refresh is ended here rather than in
			// handleMsg.
			scrollview.onRefreshComplete();
			TextView bottoms = (TextView) findViewById(R.id.bottoms);
			bottoms.setVisibility(View.GONE);

			RelativeLayout bottom = (RelativeLayout) findViewById(R.id.bottom);
			bottom.setVisibility(View.GONE);

			RelativeLayout counts = (RelativeLayout) findViewById(R.id.counts);
			counts.setVisibility(View.GONE);

			TextView item_works = (TextView) findViewById(R.id.item_works);
			item_works.setVisibility(View.VISIBLE);

			item_works.setOnClickListener(new View.OnClickListener(){


				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DetailActivity.this,MyWorkActivity.class);
					// The item's id goes to MyWorkActivity as the UserReg_No extra.
					intent.putExtra("UserReg_No",info.getOnlyID());
					startActivity(intent);
				}
			});



		}

	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex=1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up calls initData without changing pageIndex.
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initData();
	}

	/**
	 * Every override only calls the superclass, so InjectedChromeClient does the work.
	 */
	public class CustomChromeClient extends InjectedChromeClient {
		public CustomChromeClient(String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	@Override
	public void reply(PingLing info, int position) {
		// Request code 10; the reply screen gets the tapped PingLing as its "info" extra.
		Intent intent = new Intent(this, ReplyActivity.class);
		intent.putExtra("info", info);
		startActivityForResult(intent, 10);
	}
}
