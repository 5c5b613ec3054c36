/*
 * Grid adapter for photography events that shows each item's name; no image path is given, so the
 * image is hidden.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.Photography;

import java.util.List;

/**
 * 摄影活动适配器
 */
public class PhotographyAdapter extends GridItemAdapter<Photography> {

	public PhotographyAdapter(Context context, List<Photography> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(Photography info) {
		return info.getPho_Name();
	}
}
