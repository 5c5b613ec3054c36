/*
 * Grid adapter for products that shows name and image. The image path is server-relative and
 * ImageLoader adds the base address; a null path hides the image for that row.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.PrtcList;

import java.util.List;

/**
 * 产品适配器
 */
public class ProductSalesAdapter extends GridItemAdapter<PrtcList> {

	public ProductSalesAdapter(Context context, List<PrtcList> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(PrtcList info) {
		return info.getPurtc_Name();
	}

	@Override
	String getImg(PrtcList info) {
		return info.getPurtc_Img();
	}
}
