/*
 * Grid adapter for photographers that shows each item's name; no image path is given, so the image
 * is hidden.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.Photographer;

import java.util.List;

/**
 * 摄影师适配器
 */
public class PhotographerAdapter extends GridItemAdapter<Photographer> {

	public PhotographerAdapter(Context context, List<Photographer> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(Photographer info) {
		return info.getPho_Name();
	}
}
