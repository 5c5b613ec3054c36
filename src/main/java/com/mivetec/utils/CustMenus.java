/*
 * Builds a horizontal popup menu from a JSON array. Each object's "title" becomes an inflated item
 * inside layout_subcustommenu in the given container view. The constructor builds all items at
 * once. showAtLocation then places the container and makes it visible, and tapping any item hides
 * the container again.
 */
package com.mivetec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetec.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ResourceAsColor", "ShowToast", "NewApi" })
public class CustMenus {
	private LinearLayout listView;
	private JSONArray jsonArray;
	private View containerView;
	private int width;
	private int height;
	private Context context;
	public CustMenus(Context context, View view,JSONArray jsonArray,int width,int height) {
		this.context=context;
		this.jsonArray=jsonArray;
		this.width=width;//界面的宽度
		this.height=height;
		containerView = view;
		// Full height with weight 1.0 lets the container share the parent's width. setSubMenu
		// replaces these params once the array has items.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		containerView.setLayoutParams(lp);
		
		listView = (LinearLayout) containerView.findViewById(R.id.layout_subcustommenu);
		try {
			setSubMenu();
		} catch (JSONException e) {
			// If an object lacks "title", getString throws and the loop stops there, keeping only
			// the items already added.
			e.printStackTrace();
		}
		listView.setBackgroundColor(context.getResources().getColor(R.color.black));
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);

	}
	@SuppressLint("NewApi")
	public void showAtLocation(View parent) {
		containerView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int x = location[0];
		int y = parent.getHeight();
		containerView.setX(x);
		// Only parent's horizontal screen offset is used. The vertical position is the height
		// given to the constructor plus 20.
		containerView.setY(height + 20);
		containerView.setVisibility(View.VISIBLE);
	}
	void setSubMenu() throws JSONException {
		listView.removeAllViews();
		for (int i = 0; i < this.jsonArray.length(); i++) {
			JSONObject ob=this.jsonArray.getJSONObject(i);
			LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layoutItem=(LinearLayout)inflaterDl.inflate(R.layout.pomenu_menuitem, null);
			
			// Each pass sets the container width to 42 per title character, so the last item's
			// title decides it. For example, a 3-character title gives 126.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ob.getString("title").length()*42,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			containerView.setLayoutParams(lp);
			layoutItem.setFocusable(true);
			final TextView tv_funbtntitle=(TextView)layoutItem.findViewById(R.id.pop_item_textView);
			View pop_item_line=layoutItem.findViewById(R.id.pop_item_line);//分割线
			// The divider is hidden only on the last item, so lines appear only between entries.
			if((i+1)==this.jsonArray.length()){
				pop_item_line.setVisibility(View.GONE);
			}
			tv_funbtntitle.setText(ob.getString("title"));
			layoutItem.setContentDescription(ob.getString("title"));
			layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					containerView.setVisibility(View.GONE);
				}
			});
			listView.addView(layoutItem);
		}
		listView.setVisibility(View.VISIBLE);
	}
	
}
