/*
 * Base for the app's pages. A subclass calls getData, which shows a "请求中" dialog and starts
 * AsyncGameRunner on a background thread. The runner calls onCompelete or onException from that
 * thread, and these post a Message to handler, so handleMsg runs on the main thread with msg.what
 * equal to the caller's tag and the reply text under "json". A thrown exception and a missing
 * network both arrive as TAG_ERROE. The class also converts content beans to Info for the detail
 * page and has image compress and crop helpers.
 */
package com.mivetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.mivetec.beans.Classroom;
import com.mivetec.beans.Info;
import com.mivetec.beans.Photographer;
import com.mivetec.beans.Photography;
import com.mivetec.beans.Shooting;
import com.mivetec.cache.ImageLoader;
import com.mivetec.network.AsyncGameRunner;
import com.mivetec.network.NetWorkTools;
import com.mivetec.network.RequestListenr;
import com.mivetec.utils.ConfirmDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 所有页面的基类：请求服务器，结果交给 handleMsg
 */
public abstract class BaseActivity extends Activity implements RequestListenr {
	/**
	 * What handleMsg receives on a failed request or when there is no connection; pages that
	 * switch only on their own tags let it fall to default.
	 */
	public static final int TAG_ERROE = 500;
	protected ConfirmDialog confirmDialog = null;
	public ImageLoader imageLoader;
	// 拍照或裁剪后的头像
	public String picFileFullName;
	public String result;

	/**
	 * Created on the thread that builds the activity, the main thread, so messages posted from
	 * request threads are handled where views may be changed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	/**
	 * handler处理逻辑
	 */
	protected abstract void handleMsg(Message msg);

	protected abstract void initView();

	protected abstract void initData();

	public void getData(String httpType, int TAG, String url, Map m) {
		if (NetWorkTools.isHasNet(this)) {
			// One dialog is kept per activity; if a request is already pending it is dismissed and
			// shown again, so only one dialog exists.
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(this, "请求中");
			}
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			confirmDialog.show();
			AsyncGameRunner.request(httpType, TAG, url, this, this, m);
		} else {
			// Without a network nothing is sent, but the handler still gets TAG_ERROE, so pages
			// see the same path as a request that threw.
			Toast.makeText(this, getString(R.string.no_wifi_or_open_mobile_data), Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(TAG_ERROE);
		}
	}

	@Override
	public void onCompelete(int tag, String json) {
		// Runs on the request thread, so it only packs the tag and reply into a message; the
		// page's work happens later in handleMsg.
		Message msg = handler.obtainMessage();
		msg.what = tag;
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		msg.setData(bundle);
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.dismiss();
		handler.sendMessage(msg);
	}

	@Override
	public void onException(String e) {
		// The exception text is dropped; the page only learns that the request failed.
		handler.sendEmptyMessage(TAG_ERROE);
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.dismiss();
	}

	/**
	 * 把作品、摄影活动、课堂、摄影师转成详细页面用的 Info
	 */
	public Info infoCase(Object obj) {
		// Comment starts as allowed and only the Photographer branch turns it off; an object of
		// any other type returns an Info with just this flag set.
		Info info = new Info();
		info.setComment(true);
		if (obj instanceof Shooting) {
			Shooting s = (Shooting) obj;
			info.setOnlyID(s.getShoo_No());
			info.setCreateDate(s.getAddDate());
			info.setAgreeCount(s.getZambia());
			info.setPraiseUrl(s.getPraiseUrl());
			info.setImgurl(s.getShoo_Img());
			// Only Shooting sets an image and Base64-encodes its content, using the platform
			// default charset; the + "" turns a null content into the text "null" before encoding.
			// The other branches pass their content through unchanged.
			info.setContent(Base64.encodeToString((s.getShoo_Content() + "").getBytes(), Base64.DEFAULT));
		} else if (obj instanceof Photography) {
			Photography p = (Photography) obj;
			info.setOnlyID(p.getPho_No());
			info.setCreateDate(p.getAddDate());
			info.setAgreeCount(p.getZambia());
			info.setPraiseUrl(p.getPraiseUrl());
			info.setContent(p.getPho_Content());
		} else if (obj instanceof Classroom) {
			Classroom c = (Classroom) obj;
			info.setOnlyID(c.getClass_No());
			info.setCreateDate(c.getAddDate());
			info.setAgreeCount(c.getZambia());
			info.setPraiseUrl(c.getPraiseUrl());
			info.setContent(c.getClass_Content());
		} else if (obj instanceof Photographer) {
			Photographer p = (Photographer) obj;
			info.setOnlyID(p.getPho_No());
			info.setCreateDate(p.getAddDate());
			info.setAgreeCount(p.getZambia());
			info.setPraiseUrl(p.getPraiseUrl());
			info.setContent(p.getPho_Brief());
			info.setComment(false);
		}
		return info;
	}

	/**
	 * 质量压缩，直到小于100KB
	 */
	public Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality starts at 100 and drops by 10 while the JPEG is over 100 KB by integer division,
		// stopping at 10. For example 300 KB at 100, then 180 KB at 90, then 95 KB at 80 stops at
		// quality 80.
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// Returns a newly decoded bitmap of the same pixel size; only the JPEG quality has
		// changed.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * 裁剪图片，结果以 requestCode 4 返回
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 150 by 150 image returned as data in the
		// result Intent. The result comes back through onActivityResult with request code 4.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4);
	}
}
