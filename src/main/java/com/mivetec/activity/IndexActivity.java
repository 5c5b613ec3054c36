/*
 * Home screen activity that finishes at once when Contents.getUser() is null; otherwise it binds
 * its views and asks getData for the carousel images (code 202) and three lists (codes 200, 201,
 * 203). Each response comes back through handleMsg, which uses the message code to pick a Gson
 * list type and then fills a grid or builds the carousel. The carousel runs as a chain: initData
 * turns image addresses into URLs, initView builds the indicator dots and image views and starts a
 * handler loop that moves the pager every few seconds, and MyAdapter loads each image as its page
 * is created. Clicks on buttons, grid items, pages and popups start other activities;
 * pull-to-refresh reruns the three list requests, onPause dismisses the popups and onDestroy
 * clears the handler's queue.
 */
package com.mivetec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivetec.adapter.PhotographerAdapter;
import com.mivetec.adapter.PhotographyAdapter;
import com.mivetec.adapter.WorksAdapter;
import com.mivetec.beans.IndImage;
import com.mivetec.beans.Photographer;
import com.mivetec.beans.Photography;
import com.mivetec.beans.Shooting;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.Contents;
import com.mivetec.utils.DateUtil;
import com.mivetec.utils.ToastTool;
import com.mivetec.widgets.JazzyViewPager;
import com.mivetec.widgets.MyGridView;
import com.mivetec.widgets.OutlineContainer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */

public class IndexActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Value of Message.what that the handler treats as "advance the carousel one page".
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    /**
     * Delay in milliseconds between carousel advances, so 3000 moves the pager every 3 seconds.
     */
    private static final int PHOTO_CHANGE_TIME = 3000;
    /**
     * Grid for the code 203 list; gridview_style shows the code 201 list and gridview_work shows
     * the code 200 list.
     */
    MyGridView gridview;
    MyGridView gridview_style;
    MyGridView gridview_work;
    PhotographyAdapter photographyAdapter;
    PhotographerAdapter photographerAdapter;
    WorksAdapter worksAdapter;
    /**
     * Decoded response lists: listInfo from code 202, listInfo1 from 201, listInfo2 from 203,
     * listInfo3 from 200. Each stays null until its response arrives, and onItemClick indexes them
     * by grid position.
     */
    List<IndImage> listInfo;
    List<Photographer> listInfo1;
    List<Photography> listInfo2;
    List<Shooting> listInfo3;
    /**
     * Image cache that MyAdapter.instantiateItem uses to load each carousel URL into its
     * ImageView.
     */
    ImageLoader imageLoader;

    RelativeLayout good_more;
    RelativeLayout more;
    RelativeLayout work_more;
    ImageView publish;

    ImageView user;

    PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * 首页轮播图片 下标列表
     */
    private ImageView[] mIndicators;
    /**
     * 首页轮播图片 ImageView列表
     */
    private ImageView[] mImageViews;
    /**
     * 首页轮播图片 URL 列表
     */
    private List<String> mImageUrls = new ArrayList<>();
    /**
     * 首页轮播图片 下标
     */
    private LinearLayout mIndicator = null;
    /**
     * 当前轮播图片 URL
     */
    private String mImageUrl = null;
    /**
     * 首页轮播图片查看
     */
    private JazzyViewPager mViewPager = null;

    /**
     * Created only when a user is present, so it stays null when onCreate finishes early;
     * onDestroy checks for that.
     */
    protected Handler mHandler = null;
    /**
     * Holds the most recent activity-type popup so that onPause can dismiss it; each
     * showPopWindowPhoto call replaces it.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        // With no user, the activity finishes before any view or request is set up, so every view
        // field and mHandler stay null.
        if (Contents.getUser() == null) {
            finish();
        } else {
            // Bound to the main looper so handleMessage can move the pager on the UI thread.
            mHandler = new Handler(this.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_CHANGE_PHOTO:
                            // Wraps from the last page to the first: with 4 URLs and current item
                            // 3, index becomes -1 and setCurrentItem(0) follows.
                            int index = mViewPager.getCurrentItem();
                            if (index == mImageUrls.size() - 1) {
                                index = -1;
                            }
                            mViewPager.setCurrentItem(index + 1);
                            // Posts itself again, which is what keeps the loop running until
                            // onDestroy. Only the first message comes from outside.
                            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                            break;
                    }
                }
            };

            // Must exist before the first carousel page is instantiated, because the adapter loads
            // images through it.
            imageLoader = new ImageLoader(this);
            // Views must be bound before any request is sent, because handleMsg uses the scroll
            // view and the grids as soon as a response comes in.
            findViewById();
            pullToRefreshScrollView.setFocusable(true);
            pullToRefreshScrollView.setFocusableInTouchMode(true);
            pullToRefreshScrollView.requestFocus();
            // Only the carousel request is sent here; its code 202 reply leads handleMsg to
            // initData, which builds the pager.
            getData("GET", 202, "api/IndImage/1?sum=4", null);
            //请求网络
            initD();
        }
    }

    // 国外 国内
    TextView textView1;
    /**
     * Filled in by showpopwindowforeign; textViewjp and textViewmj below are filled in by
     * showpopwindows.
     */
    TextView textView3;
    TextView textViewfjp;
    TextView textViewfmj;

    /**
     * Inflates a new popup on each call and shows it under imageView, shifted 180 px right and 80
     * px down; both of its text views report clicks to this activity's onClick.
     */
    protected void showpopwindowforeign() {
        View views = getLayoutInflater().inflate(R.layout.testforeign, null);
        PopupWindow ppoWindows = new PopupWindow(views, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ppoWindows.setFocusable(true);
        ppoWindows.setOutsideTouchable(true);
        // A background drawable is needed for an outside touch to dismiss the popup on older
        // Android versions.
        ppoWindows.setBackgroundDrawable(new BitmapDrawable());
        ppoWindows.showAsDropDown(imageView, 180, 80);
        textViewfjp = (TextView) views.findViewById(R.id.fjp);
        textViewfjp.setOnClickListener(this);
        textViewfmj = (TextView) views.findViewById(R.id.fmj);
        textViewfmj.setOnClickListener(this);
    }

    TextView textViewjp;
    TextView textViewmj;

    /**
     * Same pattern as showpopwindowforeign, but with a 160 px downward offset; the jp and mj views
     * lead to the classroom cases in onClick.
     */
    protected void showpopwindows() {
        View views = getLayoutInflater().inflate(R.layout.testpop2, null);
        PopupWindow ppoWindows = new PopupWindow(views, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ppoWindows.setFocusable(true);
        ppoWindows.setOutsideTouchable(true);
        ppoWindows.setBackgroundDrawable(new BitmapDrawable());
        ppoWindows.showAsDropDown(imageView, 180, 160);
        textViewjp = (TextView) views.findViewById(R.id.jp);
        textViewjp.setOnClickListener(this);
        textViewmj = (TextView) views.findViewById(R.id.mj);
        textViewmj.setOnClickListener(this);

    }

    /**
     * imageView anchors the category popup (ppoWindow), and imageView2 anchors the activity-type
     * popup.
     */
    ImageView imageView;
    ImageView imageView2;
    /**
     * Built once in findViewById and reused on every showpopwindow call, unlike the other popups,
     * which are rebuilt each time.
     */
    PopupWindow ppoWindow;
    LinearLayout layout;

    protected void showpopwindow() {

        // Depends on findViewById having created ppoWindow; otherwise this call would dereference
        // null.
        ppoWindow.showAsDropDown(imageView, 0, 6);

    }

    @Override
    public void onClick(View v) {
        // Only the useer cases use this detail intent; every other case creates its own intent.
        Intent intent = new Intent(this, DetailActivity.class);
        switch (v.getId()) {
            // The three user views open the detail screen for the first, second and third
            // photographer from the code 201 list, and only after that list has loaded.
            case R.id.useer1:
                if (listInfo1 != null && listInfo1.size() > 1) {
                    intent.putExtra("info", infoCase(listInfo1.get(0)));
                    startActivity(intent);
                }

                break;
            case R.id.useer2:
                if (listInfo1 != null && listInfo1.size() > 1) {
                    intent.putExtra("info", infoCase(listInfo1.get(1)));
                    startActivity(intent);
                }

                break;
            case R.id.useer3:
                if (listInfo1 != null && listInfo1.size() > 2) {
                    intent.putExtra("info", infoCase(listInfo1.get(2)));
                    startActivity(intent);
                }

                break;
            // 活动
            case R.id.activity_id:
                // Opens the popup with the five activity types, anchored under imageView2.
                showPopWindowPhoto();
                break;
            case R.id.publish:
                startActivity(new Intent(this, InfoDiffusionActivity.class));
                break;
            case R.id.bottomproduct:
                startActivity(new Intent(this, ProductSalesTabHostActivity.class));
                break;
            case R.id.bottom_home:
                startActivity(new Intent(this, MyHomeActivity.class));
                break;
            case R.id.work_more:
                startActivity(new Intent(this, CircleFriendsActivity.class));
                break;
            case R.id.good_more:
                startActivity(new Intent(this, SearchStationmasterActivity.class));
                break;
            case R.id.more:
                startActivity(new Intent(this, PhotographyListActivity.class));
                break;

            case R.id.video:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.guianNews:
                startActivity(new Intent(this, GuiAnNewsActivity.class));
                break;

            // 学习
            case R.id.jp:
                // Each category view passes a fixed class number and a title to initActivity.
                String Class_No = "af1f32c7-1c0c-428b-aca6-2de1b01256c2";
                String Class_title = "国内精品作品";
                initActivity(Class_No, Class_title);
                break;
            case R.id.mj:
                Class_No = "8eb1a8e6-8892-40d6-8683-de6e0a84450b";
                Class_title = "国内名家作品";
                initActivity(Class_No, Class_title);
                break;

            default:
                break;
        }
    }

    /**
     * Inflates a fresh popup on each call and keeps it in popupWindow, so onPause dismisses only
     * the latest one.
     */
    private void showPopWindowPhoto() {
        // 显示popup
        View view = LayoutInflater.from(IndexActivity.this).inflate(
                R.layout.popwindow_activity, null);
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(imageView2, 0, 6);
        imageView2.getBaseline();
        // 五个活动类型按钮的 id 依次相连
        for (int i = 1; i <= 5; ++i) {
            // A copy of i is needed because the anonymous listener can capture only an effectively
            // final variable.
            final int typeIndex = i;
            view.findViewById(2131099819 + i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IndexActivity.this, PhotographyListActivity.class);
                    String PhoType_No = "";
                    String Type_Name = "";
                    // Maps button 1 to 5 to a type number and type name for
                    // PhotographyListActivity; the loop never yields another index, so the default
                    // case leaves both strings empty but is never reached.
                    switch (typeIndex) {
                        case 1:
                            PhoType_No = "8838c2fd-cd9d-41e9-bb30-ac0b8a8b2fb6";
                            Type_Name = "采风活动";
                            break;
                        case 2:
                            PhoType_No = "220d9b27-fc06-45e0-a826-f749e2f1f20c";
                            Type_Name = "主题活动";
                            break;
                        case 3:
                            PhoType_No = "ea7b017a-6b31-48f4-abe3-938f80a311fe";
                            Type_Name = "公益活动";
                            break;
                        case 4:
                            PhoType_No = "962a22b7-5f8a-4f21-b2ae-cd5167cd097d";
                            Type_Name = "赛事活动";
                            break;
                        case 5:
                            PhoType_No = "6d6d5cbb-3242-4633-be07-f8ede2c78975";
                            Type_Name = "展览活动";
                            break;
                        default:
                            break;
                    }
                    intent.putExtra("PhoType_No", PhoType_No);
                    intent.putExtra("Type_Name", Type_Name);
                    startActivity(intent);
                }
            });

        }
    }

    // 跳转到课堂页面
    private void initActivity(String Class_No, String Class_title) {
        // Both the popup entries and textView1 open the classroom screen here, passing the class
        // number and title as extras.
        Intent intent = new Intent(this, ClassroomActivity.class);
        intent.putExtra("Class_No", Class_No);
        intent.putExtra("Class_title", Class_title);
        startActivity(intent);
    }

    private void setImageBackground(int selectItemsIndex) {
        // Marks only the dot at selectItemsIndex as pressed: with 4 dots and index 2, dot 2 gets
        // jazz_pressed and dots 0, 1 and 3 get jazz_default.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.jazz_pressed);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.jazz_default);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void handleMsg(Message msg) {
        // The refresh indicator is completed first, so it stops even when the reply is empty or is
        // not JSON.
        pullToRefreshScrollView.onRefreshComplete();
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String json = bundle.getString("json");
                // A reply that contains no '{' is not parsed; its text is shown as a toast
                // instead.
                if (json != null && json.indexOf("{") >= 0) {
                    Gson gson = new Gson();
                    Type entityType;
                    switch (msg.what) {
                        case 200://shooting
                            // Rewrites each AddDate in place by stripping the "/Date(" and ")/"
                            // wrapper, so "/Date(123)/" becomes "123", and DateUtil.getSMillon
                            // then formats that millisecond count.
                            entityType = new TypeToken<List<Shooting>>() {
                            }.getType();
                            listInfo3 = gson.fromJson(json, entityType);
                            for (int i = 0; i < listInfo3.size(); i++) {
                                Shooting info = listInfo3.get(i);
                                String date = DateUtil.getSMillon(info.getAddDate().replace(
                                        "/Date(", "").replace(")/", ""));
                                info.setAddDate(date);
                                listInfo3.set(i, info);
                            }
                            // A new adapter is set on every reply, so a refresh replaces the grid
                            // contents instead of appending to them.
                            worksAdapter = new WorksAdapter(this, listInfo3);
                            gridview_work.setAdapter(worksAdapter);
                            worksAdapter.notifyDataSetChanged();
                            gridview.invalidate();
                            pullToRefreshScrollView.invalidate();

                            break;
                        case 201://摄影师
                            entityType = new TypeToken<List<Photographer>>() {
                            }.getType();
                            listInfo1 = gson.fromJson(json, entityType);
                            // When decoding yields null, the old adapter and list stay in place.
                            if (listInfo1 != null) {
                                photographerAdapter = new PhotographerAdapter(this, listInfo1);
                                gridview_style.setAdapter(photographerAdapter);
                                photographerAdapter.notifyDataSetChanged();
                            }

                            break;
                        case 202://轮播图片
                            entityType = new TypeToken<List<IndImage>>() {
                            }.getType();

                            listInfo = gson.fromJson(json, entityType);
                            System.out.println("");
                            System.out.println("");
                            // initData builds the carousel from listInfo, so the pager appears
                            // only after this reply has arrived.
                            initData();
                            System.out.println("");
                            break;
                        case 203://摄影
                            entityType = new TypeToken<List<Photography>>() {
                            }.getType();
                            listInfo2 = gson.fromJson(json, entityType);
                            photographyAdapter = new PhotographyAdapter(this, listInfo2);
                            gridview.setAdapter(photographyAdapter);
                            photographyAdapter.notifyDataSetChanged();

                            break;
                        // Code 205 is accepted but its reply is ignored.
                        case 205:
                            System.out.println("");
                            System.out.println("");
                            break;

                    }
                } else {
                    ToastTool.makeText(this, json, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Sends three independent requests whose replies come back through handleMsg under codes 200,
     * 201 and 203. Codes 201 and 203 use the same endpoint with different TableName values, and
     * onRefresh calls this again without re-requesting the carousel.
     */
    void initD() {
        getData("GET", 200, "api/Shooting/1?pageSize=8&pageIndex=1&condition=",
                null);
        //摄影师
        getData(
                "GET",
                201,
                "api/Photographer/1?TableName=Photographer&pageSize=4&pageIndex=1&TotalPage=0&FieldName=Pho_Name&FieldValue=&OrderField=AddDate",
                null);
        //摄影
        getData(
                "GET",
                203,
                "api/Photographer/1?TableName=Photography&pageSize=8&pageIndex=1&TotalPage=0&FieldName=Pho_Name&FieldValue=&OrderField=AddDate",
                null);

    }

    /**
     * 初始化组件
     */
    protected void findViewById() {
        /*
         * 国内 国外
		 */
        layout = (LinearLayout) findViewById(R.id.tetsl);
        // Anchor for ppoWindow; its click listener is set below.
        imageView = (ImageView) findViewById(R.id.test2);
        // The category popup layout is inflated once, and its text views are looked up in this
        // view, not in the activity layout.
        View view = getLayoutInflater().inflate(R.layout.popwindow1, null);
        textView1 = (TextView) view.findViewById(R.id.gn);
        textView3 = (TextView) view.findViewById(R.id.video);
        textView3.setOnClickListener(this);

        imageView2 = (ImageView) findViewById(R.id.activity_id);
        productImageView = (ImageView) findViewById(R.id.bottomproduct);
        productImageView.setOnClickListener(this);

        imageView2.setOnClickListener(this);
        homeImageView = (ImageView) findViewById(R.id.bottom_home);
        homeImageView.setOnClickListener(this);

        guiAnNewsTextView = (TextView) view.findViewById(R.id.guianNews);
        guiAnNewsTextView.setOnClickListener(this);

        // This entry reuses a class number that the mj case in onClick also uses, but passes its
        // own title.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Class_No = "8eb1a8e6-8892-40d6-8683-de6e0a84450b";
                String Class_title = "作品鉴赏";
                initActivity(Class_No, Class_title);
            }
        });

        // Uses the view inflated above, so the listeners already set on its text views stay in
        // effect each time the popup is shown.
        ppoWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ppoWindow.setFocusable(true);
        ppoWindow.setOutsideTouchable(true);
        ppoWindow.setBackgroundDrawable(new BitmapDrawable());
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showpopwindow();
            }
        });

        publish = (ImageView) findViewById(R.id.publish);
        publish.setOnClickListener(this);

        user = (ImageView) findViewById(R.id.user);
        user.setOnClickListener(this);
        // Both the pager and the indicator container stay empty until initView fills them.
        mViewPager = (JazzyViewPager) findViewById(R.id.index_product_images_container);
        mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);

        gridview = (MyGridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        gridview_style = (MyGridView) findViewById(R.id.gridview_style);
        gridview_style.setOnItemClickListener(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // A pull gesture calls onRefresh on this activity.
        pullToRefreshScrollView.setOnRefreshListener(this);
        good_more = (RelativeLayout) findViewById(R.id.good_more);
        good_more.setOnClickListener(this);
        more = (RelativeLayout) findViewById(R.id.more);
        more.setOnClickListener(this);
        work_more = (RelativeLayout) findViewById(R.id.work_more);
        work_more.setOnClickListener(this);
        gridview_work = (MyGridView) findViewById(R.id.gridview_work);
        gridview_work.setOnItemClickListener(this);

    }

    ImageView homeImageView, productImageView;
    TextView guiAnNewsTextView;

    @Override
    protected void initView() {
        // There is one dot per URL, so the number of dots equals the number of pager pages.
        mIndicators = new ImageView[this.mImageUrls.size()];
        mIndicator.setBackgroundColor(Color.argb(200, 135, 135, 152));
        mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);

        // 如果只有一张图片或无图片不显示下标
        if (mImageUrls.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        }

        // 填充下标容器
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(IndexActivity.this);
            // Each dot is 10 px wide, fills the container height and has no weight. Every dot
            // after the first gets a 10 px left margin, so 4 dots span 4×10 + 3×10 = 70 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    10, LayoutParams.MATCH_PARENT, 0.0f);
            if (i != 0) {
                params.leftMargin = 10;
            }
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            // The first dot starts out pressed to match setCurrentItem(0) below.
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.jazz_pressed);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.jazz_default);
            }
            mIndicator.addView(imageView);
        }

        // One ImageView is made per URL and reused for that position each time the adapter
        // instantiates it.
        mImageViews = new ImageView[mImageUrls.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(IndexActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews[i] = imageView;
        }
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
        mViewPager.setCurrentItem(0);
        // This first delayed message starts the loop; from then on, handleMessage posts the next
        // message itself.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);

        mViewPager.setAdapter(new MyAdapter());
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With zero or one image, touches are consumed so the pager cannot be swiped;
                // otherwise they pass through to the pager.
                if (mImageUrls.size() == 0 || mImageUrls.size() == 1) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Keeps the indicator dots in step with the page selected by a swipe or by the timer.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    protected void initData() {

		/*
         * 轮播图片
		 */
        if (listInfo != null && listInfo.size() >= 0) {
            // Each URL is Contents.BASE_URL plus the image's address, added in list order, so page
            // i shows listInfo item i.
            for (int i = 0; i < listInfo.size(); ++i) {
                mImageUrl = Contents.BASE_URL
                        + listInfo.get(i).getInd_Address();
                mImageUrls.add(mImageUrl);
            }
            // Called only after the URLs are collected, because initView sizes its arrays from
            // mImageUrls.
            initView();
        }
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows mImageViews, which initView sizes to the URL count.
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // When the pager's view is an OutlineContainer, the item is compared with that
            // container's first child instead of the container itself.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewPager
                    .findViewFromObject(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Starts the image load into this position's view, adds the view to the pager, and
            // records it for the position so that destroyItem can find it again.
            imageLoader.DisplayImageAbstract(mImageUrls.get(position),
                    mImageViews[position], false);
            ((ViewPager) container).addView(mImageViews[position], 0);
            mViewPager.setObjectForPosition(mImageViews[position], position);
            // Every carousel page opens the product sales screen with the same product type
            // number, whichever image was tapped.
            mImageViews[position].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IndexActivity.this, ProductSalesTabHostActivity.class);
                    intent.putExtra("PrutcType_no", "33e97269-e54a-41c1-af89-f2af751e4f70");
                    startActivity(intent);
                }
            });
            return mImageViews[position];
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reloads only the three grids; the carousel keeps its current images.
        initD();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The grid's id selects the list: gridview uses listInfo2, gridview_work uses listInfo3,
        // and gridview_style uses listInfo1, the last only when the position lies within the list.
        switch (parent.getId()) {
            case R.id.gridview:
                intent.setClass(this, DetailActivity.class);
                intent.putExtra("info", infoCase(listInfo2.get(position)));
                startActivity(intent);
                break;
            case R.id.gridview_work:
                intent.setClass(this, DetailActivity.class);
                intent.putExtra("info", infoCase(listInfo3.get(position)));
                startActivity(intent);
                break;
            case R.id.gridview_style:
                intent.setClass(this, DetailActivity.class);
                if (listInfo1 != null && listInfo1.size() > position) {
                    intent.putExtra("info", infoCase(listInfo1.get(position)));
                    startActivity(intent);
                }

                break;

        }
    }

    @Override
    protected void onPause() {
        // Dismisses whichever popups are showing so they do not stay on screen over a paused
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        if (ppoWindow != null && ppoWindow.isShowing()) {
            ppoWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel loop so it no longer holds and updates the closed screen.
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the queued
            // carousel advance.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks the user again on return, so the screen closes if the user became null while it
        // was in the background.
        if (Contents.getUser() == null) {
            finish();
        }
    }
}
