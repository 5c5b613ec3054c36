/*
 * Shows the main layout and builds a popup window from the popwindow1 layout, sized to wrap its
 * content. showPopupWindow makes the popup focusable and outside-touchable, then shows it at the
 * left of the window that holds the activity image.
 */
package com.mivetec.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class HomePageActivity extends Activity implements View.OnClickListener {
	private ImageView activityImageView;
	private PopupWindow pWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		activityImageView = (ImageView) findViewById(R.id.activity_id);
		activityImageView.setOnClickListener(this);
		
		View contentView = getLayoutInflater().inflate(R.layout.popwindow1, null);
		
		// Wrap-content sizing lets the popup take the inflated layout's own size.
		pWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}

	@Override
	public void onClick(View v) {

	}

	private void showPopupWindow() {
		// Outside touches and focus are set before showAtLocation so they take effect when the
		// popup appears.
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		pWindow.showAtLocation(activityImageView, Gravity.LEFT,0, 0);
		//在空白的地方可以消失
		pWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	
	

	

	
}
