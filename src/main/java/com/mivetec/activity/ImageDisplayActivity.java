/*
 * Shows one image on a full page. The server-relative path arrives as the "image_url" extra and is
 * loaded through ImageLoader, which shows a placeholder until the download finishes.
 */
package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.mivetec.cache.ImageLoader;

/**
 * 查看大图
 */
public class ImageDisplayActivity extends BaseActivity {

	ImageView item_iv;

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_display);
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
		item_iv = (ImageView) findViewById(R.id.item_iv);
	}

	@Override
	protected void initData() {
		// A new loader per page still uses ImageLoader's static memory cache and thread pool, so
		// an image already shown in a list appears at once.
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(getIntent().getStringExtra("image_url"), item_iv, false);
	}

}
