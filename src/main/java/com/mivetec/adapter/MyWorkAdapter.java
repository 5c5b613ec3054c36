/*
 * Adapts a list of Shooting records to rows of the my_work_item layout, reusing recycled rows
 * through a ViewHolder kept in the view tag. Each row shows the record's image through
 * ImageLoader, its content, like count and date, and the name of the logged-in user from Contents
 * rather than a name taken from the record.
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
import com.mivetec.beans.Shooting;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.Contents;

import java.util.List;

/**
 * 我的作品适配器
 * @ClassName: MyWorkAdapter
 */
public class MyWorkAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	List<Shooting> listInfo;
	Context context;
	ImageLoader imageLoader;

	public MyWorkAdapter(Context context, List<Shooting> listInfo) {
		this.listInfo = listInfo;
		this.context = context;
		imageLoader = new ImageLoader(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled; the holder keeps the findViewById results
		// for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_work_item, null);
			holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
			holder.item_detail = (TextView) convertView.findViewById(R.id.item_detail);
			holder.item_user_name = (TextView) convertView.findViewById(R.id.item_user_name);
			holder.item_user_pic = (ImageView) convertView.findViewById(R.id.item_user_pic);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_collection_count = (TextView) convertView.findViewById(R.id.item_collection_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Shooting info = listInfo.get(position);
		if (info != null) {
			imageLoader.DisplayImage(info.getShoo_Img(), holder.item_iv, false);
			// Appending "" turns a null content into the text "null" instead of passing null to
			// setText.
			holder.item_detail.setText(info.getShoo_Content() + "");
			// With no logged-in user the name view is left as it is, keeping whatever text a
			// recycled row already had.
			if (Contents.getUser() != null) {
				holder.item_user_name.setText(Contents.getUser().getUser_Name());
			}
			holder.item_collection_count.setText(info.getZambia() + "");
			holder.item_time.setText(info.getAddDate());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView item_iv, item_user_pic;
		TextView item_detail, item_user_name, item_time, item_collection_count;
	}
}
