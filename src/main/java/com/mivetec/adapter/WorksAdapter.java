/*
 * Grid adapter for published works that shows the title and the server-relative image; a null
 * image path hides the image for that row.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.Shooting;

import java.util.List;

/**
 * 作品适配器
 */
public class WorksAdapter extends GridItemAdapter<Shooting> {

	public WorksAdapter(Context context, List<Shooting> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(Shooting info) {
		return info.getShoo_Title();
	}

	@Override
	String getImg(Shooting info) {
		return info.getShoo_Img();
	}
}
