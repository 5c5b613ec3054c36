/*
 * Builds one tab per product category from three parallel arrays: TYPES gives the category number
 * passed to each screen and used as the tab tag, NAMES gives the label, and SCREENS gives the
 * activity. The arrays must keep the same length and order. A "PrutcType_no" extra on the incoming
 * intent selects the matching tab; without it the first tab stays selected.
 */
package com.mivetec.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 产品：四个类别各一页
 */
public class ProductSalesTabHostActivity extends TabActivity {

	static final int[] TYPES = { R.string.product_type_1, R.string.product_type_2, R.string.product_type_3,
			R.string.product_type_4 };
	static final int[] NAMES = { R.string.product_type_name_1, R.string.product_type_name_2,
			R.string.product_type_name_3, R.string.product_type_name_4 };
	static final Class<?>[] SCREENS = { ProductSales1Activity.class, ProductSales2Activity.class,
			ProductSales3Activity.class, ProductSales4Activity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TYPES.length; i++) {
			String type = getString(TYPES[i]);
			Intent intent = new Intent(this, SCREENS[i]);
			intent.putExtra("PrutcType_no", type);
			tabHost.addTab(tabHost.newTabSpec(type).setIndicator(getString(NAMES[i])).setContent(intent));
		}
		String type = getIntent().getStringExtra("PrutcType_no");
		if (type != null) {
			tabHost.setCurrentTabByTag(type);
		}
	}

}
