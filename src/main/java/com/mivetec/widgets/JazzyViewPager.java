/*
 * A ViewPager that can turn pages like a cube while scrolling. Callers register each page's
 * adapter object by position. findViewFromObject maps a position back to a child view through the
 * adapter's isViewFromObject. onPageScrolled uses that lookup to rotate the current and next pages
 * when CubeOut is set.
 */
package com.mivetec.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 翻页时带切换效果的 ViewPager
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeOut
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	/**
	 * Adapter objects keyed by page position; entries are only added or replaced.
	 */
	private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	public View findViewFromObject(int position) {
		Object obj = mObjs.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.CubeOut) {
			// 两页绕着相邻的边转动：左页转出，右页转入
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setPivotX(left.getMeasuredWidth());
				left.setPivotY(left.getMeasuredHeight() * 0.5f);
				// Worked example: at offset 0.5 the left page turns 45 degrees and the right page
				// -45, so the two meet at their shared edge.
				left.setRotationY(90f * offset);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(right.getMeasuredHeight() * 0.5f);
				right.setRotationY(-90f * (1 - offset));
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
