/*
 * Adapts PingLing comments to rows of pingling_item, reusing recycled rows through a ViewHolder.
 * Each row shows the commenter's image, name and text, and shows a reply date and reply text only
 * when the record has a reply date longer than two characters. The reply button hands the record
 * and its position to the PingLingAdapterCallBack given to the constructor.
 */
package com.mivetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetec.activity.R;
import com.mivetec.beans.PingLing;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.DateUtil;

import java.util.List;

public class PingLingAdapter extends BaseAdapter {

	List<PingLing> listInfo;
	Context context;
	ImageLoader imageLoader;
	PingLingAdapterCallBack callBack;

	public PingLingAdapter(Context context, List<PingLing> listInfo, PingLingAdapterCallBack callBack) {
		this.context = context;
		this.listInfo = listInfo;
		imageLoader = new ImageLoader(context);
		this.callBack = callBack;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled; later binds take the views from the holder
		// in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pingling_item, null);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.user_pic = (ImageView) convertView.findViewById(R.id.user_pic);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
			holder.reply_date = (TextView) convertView.findViewById(R.id.reply_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the reply listener can capture it; a new listener is set on every bind, so a
		// recycled button always refers to the current record.
		final PingLing info = listInfo.get(position);
		if (info != null) {
			imageLoader.DisplayImage(info.getPingLing_Img(), holder.user_pic, false);
			holder.content.setText(info.getPing_Content());
			holder.user_name.setText(info.getPing_reyan());
			// A null, empty or short date counts as no reply: "12" hides both lines, while a
			// longer date is formatted by DateUtil.getSMillon before it is shown.
			if (TextUtils.isEmpty(info.getRecovery_date()) || info.getRecovery_date().length() <= 2) {
				holder.reply_date.setVisibility(View.GONE);
				holder.reply_content.setVisibility(View.GONE);
			} else {
				// a recycled row may have had these hidden
				holder.reply_date.setVisibility(View.VISIBLE);
				holder.reply_content.setVisibility(View.VISIBLE);
				holder.reply_date.setText("回复时间:" + DateUtil.getSMillon(info.getRecovery_date()));
				holder.reply_content.setText("回复内容:" + info.getRecovery_content());
			}
			holder.reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.reply(info, position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Receives the comment whose reply button was tapped, together with its row position.
	 */
	public interface PingLingAdapterCallBack {
		void reply(PingLing pl, int position);
	}

	class ViewHolder {
		TextView user_name, content, reply, reply_date, reply_content;
		ImageView user_pic;
	}
}
