/*
 * Adapts order records to rows of order_management_item, each switching between a summary panel
 * and an edit panel for the item quantity. The edit flag on each record decides which panel is
 * shown, so a row rebuilt during editing reopens in edit mode. Quantity changes, deletion and the
 * pay button are not applied here; they are passed as the row position to the
 * OrderListAdapterCallback given by the caller.
 */
package com.mivetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetec.activity.R;
import com.mivetec.beans.OrderList;
import com.mivetec.cache.ImageLoader;

import java.util.List;

/**
 * 订单列表适配器
 * 
 * @ClassName: OrderListAdapter
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * Kept by reference; getView reads it by position and the click handlers write the edit flag
	 * back into it.
	 */
	List<OrderList> listInfo;
	Context context;
	ImageLoader imageLoader;
	OrderListAdapterCallback callback;

	/**
	 * Implemented by the screen that owns the list; each method receives the row's position in
	 * listInfo.
	 */
	public interface OrderListAdapterCallback {
		void updateNum(int position, int num);

		void updateContact(int position);

		void deleteInfo(int position);
	}

	public OrderListAdapter(Context context, List<OrderList> listInfo, OrderListAdapterCallback callback) {
		this.context = context;
		this.listInfo = listInfo;
		imageLoader = new ImageLoader(context);
		this.callback = callback;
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
		// Every call inflates a fresh row and ignores convertView, so no panel state or text from
		// another row can carry over; the tag set below is not read back here.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.order_management_item, null);
		holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
		holder.item_price1 = (TextView) convertView.findViewById(R.id.item_price1);
		holder.item_number = (TextView) convertView.findViewById(R.id.item_number);
		holder.item_pic = (ImageView) convertView.findViewById(R.id.item_pic);
		holder.item_detail = (TextView) convertView.findViewById(R.id.item_detail);
		holder.item_edit = (TextView) convertView.findViewById(R.id.item_edit);
		holder.item_complete = (TextView) convertView.findViewById(R.id.item_complete);

		holder.item_info = (RelativeLayout) convertView.findViewById(R.id.item_info);
		holder.item_modify = (RelativeLayout) convertView.findViewById(R.id.item_modify);
		holder.d_add = (TextView) convertView.findViewById(R.id.d_add);
		holder.d_reduce = (TextView) convertView.findViewById(R.id.d_reduce);
		holder.d_result = (EditText) convertView.findViewById(R.id.d_result);

		holder.seller_phone = (TextView) convertView.findViewById(R.id.seller_phone);
		holder.item_buyers_address = (TextView) convertView.findViewById(R.id.item_buyers_address);
		holder.item_pay = (TextView) convertView.findViewById(R.id.item_pay);
		holder.item_delete = (TextView) convertView.findViewById(R.id.item_delete);
		holder.item_buyers_name = (TextView) convertView.findViewById(R.id.item_buyers_name);
		convertView.setTag(holder);

		// Starts on the summary panel and switches below only for records marked as editing.
		holder.item_info.setVisibility(View.VISIBLE);
		holder.item_modify.setVisibility(View.GONE);

		OrderList info = listInfo.get(position);
		if (info != null) {
			holder.item_price.setText(info.getAmount() + "");
			holder.item_price1.setText(info.getAmount() + "");
			holder.item_number.setText("共" + info.getNumber() + "件商品      实付:");
			holder.item_detail.setText(info.getPurtc_Content());
			// The edit field starts from the stored quantity string, which the plus, minus and
			// complete buttons parse.
			holder.d_result.setText(info.getNumber());
			holder.item_buyers_address.setText(info.getAddress());
			holder.item_buyers_name.setText(info.getFullName());
			holder.seller_phone.setText(info.getTelephone());
			imageLoader.DisplayImage(info.getPurtc_Img(), holder.item_pic, false);
			if (info.isEdit()) {
				holder.item_info.setVisibility(View.GONE);
				holder.item_modify.setVisibility(View.VISIBLE);
				holder.item_edit.setVisibility(View.GONE);
				holder.item_complete.setVisibility(View.VISIBLE);
			}
			holder.item_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Storing the edit state in the record keeps a rebuilt row in edit mode.
					listInfo.get(position).setEdit(true);
					holder.item_info.setVisibility(View.GONE);
					holder.item_modify.setVisibility(View.VISIBLE);
					holder.item_edit.setVisibility(View.GONE);
					holder.item_complete.setVisibility(View.VISIBLE);
				}
			});
			holder.item_complete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.item_info.setVisibility(View.VISIBLE);
					holder.item_modify.setVisibility(View.GONE);
					holder.item_complete.setVisibility(View.GONE);
					holder.item_edit.setVisibility(View.VISIBLE);
					// The stored quantity is a decimal integer; an emptied field leaves it unchanged.
					int numProduct = Integer.parseInt(listInfo.get(position).getNumber());
					// For example, stored "3" with a typed "5" reports updateNum(position, 5),
					// while an unchanged "3" makes no call.
					int newNumber = number(holder.d_result, numProduct);
					listInfo.get(position).setEdit(false);
					if (numProduct != newNumber) {
						// Only the callback is told; the record's own quantity is not changed
						// here.
						callback.updateNum(position, newNumber);
					}
				}
			});
			holder.item_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callback.deleteInfo(position);
				}
			});
			holder.item_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callback.updateContact(position);
				}
			});
			holder.d_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Adds one to the typed quantity and treats an unparsable field as 1, so "4"
					// becomes "5" and an emptied field becomes "2".
					holder.d_result.setText((number(holder.d_result, 1) + 1) + "");
				}
			});
			holder.d_reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int num = number(holder.d_result, 1);
					// The quantity never drops below 1: "5" becomes "4", while "1", "0",
					// negatives and an emptied field become "1".
					if (num <= 1) {
						num = 1;
					} else {
						num--;
					}
					holder.d_result.setText(num + "");
				}
			});
			// When contact details exist, they replace the name and address set from the record's
			// own fields above.
			if (info.getOrderContact() != null) {
				holder.item_buyers_name.setText(info.getOrderContact().getName());
				holder.item_buyers_address.setText(info.getOrderContact().getAddress());
			}
		}
		return convertView;
	}

	/** The quantity typed in the field, or the given one when the field was cleared. */
	private static int number(TextView field, int empty) {
		try {
			return Integer.parseInt(field.getText().toString());
		} catch (NumberFormatException e) {
			return empty;
		}
	}

	class ViewHolder {
		ImageView item_pic;
		TextView item_price, item_price1, item_number, item_detail, item_edit, item_complete;
		TextView d_add, d_reduce;
		TextView seller_phone, item_pay, item_delete, item_buyers_name, item_buyers_address;
		RelativeLayout item_info, item_modify;
		EditText d_result;
	}
}
