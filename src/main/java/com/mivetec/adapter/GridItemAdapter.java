/*
 * Shared base for the grid adapters. Subclasses give a name and, optionally, an image path, and
 * getView fills a reused grid_item row through a ViewHolder. Because rows are recycled, each call
 * sets the image visibility both ways, so a row that once showed an image is hidden again when the
 * next item has none. Each adapter creates its own ImageLoader, but all loaders share one memory
 * cache.
 */
package com.mivetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetec.activity.R;
import com.mivetec.cache.ImageLoader;

import java.util.List;

/**
 * 网格列表适配器：每项显示名称和图片（没有图片的项隐藏图片）
 */
abstract class GridItemAdapter<T> extends BaseAdapter {

	List<T> listInfo;
	Context context;
	ImageLoader imageLoader;

	GridItemAdapter(Context context, List<T> listInfo) {
		this.listInfo = listInfo;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	/** 显示的名称 */
	abstract String getName(T info);

	/** 图片的服务器路径，没有图片时为 null */
	String getImg(T info) {
		// The default of null makes getView hide the image for subclasses that do not override
		// this.
		return null;
	}

	@Override
	public int getCount() {
		return listInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return listInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
			holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
			holder.item_detail = (TextView) convertView.findViewById(R.id.item_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T info = listInfo.get(position);
		// A null element leaves the recycled row showing whatever it last held.
		if (info != null) {
			holder.item_detail.setText(getName(info));
			String img = getImg(info);
			if (img == null) {
				holder.item_iv.setVisibility(View.GONE);
			} else {
				holder.item_iv.setVisibility(View.VISIBLE);
				imageLoader.DisplayImage(img, holder.item_iv, false);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView item_iv;
		TextView item_detail;
	}
}
