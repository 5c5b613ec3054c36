/*
 * A plain FrameLayout subclass built from a Context alone, adding no behavior.
 */
package com.mivetec.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 的页面可以包在其中的容器
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
