/*
 * Loads server images into ImageViews. DisplayImage adds the base address, then
 * DisplayImageAbstract serves the image from a memory cache, or shows a placeholder and downloads
 * it on a pool thread. The cache and pool are static, so all loaders share them, while each
 * loader's map records the latest url asked for each view. A finished download is applied on the
 * main thread only if that view still wants the same url, so recycled list rows do not show an
 * older image. Failed downloads leave the placeholder and are not cached, so the next call
 * retries.
 */
package com.mivetec.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.mivetec.activity.R;
import com.mivetec.utils.Contents;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存，后台下载，下载完成前显示占位图
 */
public class ImageLoader {
	/**
	 * Entries are measured in bytes of pixel data against a 4,194,304-byte limit; a 500 by 500
	 * ARGB_8888 bitmap counts 1,000,000, so about four fit before the least recently used ones are
	 * dropped.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three downloads run at once; further ones wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	// 每个 ImageView 当前要显示的地址
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Bound to the main looper, so results are posted to the UI thread whichever thread created
	 * the loader.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * path 为服务器上的相对路径
	 */
	public void DisplayImage(String path, ImageView imageView, boolean isLoadOnlyFromCache) {
		DisplayImageAbstract(path == null ? null : Contents.BASE_URL + path, imageView, isLoadOnlyFromCache);
	}

	/**
	 * url 为完整地址
	 */
	public void DisplayImageAbstract(final String url, final ImageView imageView, boolean isLoadOnlyFromCache) {
		// Recorded before the cache check, so even a cache hit or a null url replaces the view's
		// entry and any pending download for an older url no longer matches.
		imageViews.put(imageView, url + "");
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.image_loading);
		// With isLoadOnlyFromCache, a cache miss just leaves the placeholder.
		if (url == null || isLoadOnlyFromCache) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = download(url);
				if (bmp == null) {
					return;
				}
				// Cached even if the view has since moved on, so a later request for this url is
				// served at once.
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null on any exception, and BitmapFactory also yields null for data it cannot decode;
	 * both cases skip caching.
	 */
	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
