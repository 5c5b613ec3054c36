/*
 * Grid adapter for classrooms that shows each item's name; it keeps the base rule of returning no
 * image path, so the image is hidden.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.Classroom;

import java.util.List;

/**
 * 课堂适配器
 */
public class ClassroomAdapter extends GridItemAdapter<Classroom> {

	public ClassroomAdapter(Context context, List<Classroom> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(Classroom info) {
		return info.getClass_Name();
	}
}
