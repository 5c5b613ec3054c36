/*
 * Grid adapter for videos that shows each name and its server-relative cover image; a null image
 * path hides the image for that row.
 */
package com.mivetec.adapter;

import android.content.Context;

import com.mivetec.beans.Video;

import java.util.List;

/**
 * 视频适配器
 */
public class VideoListAdapter extends GridItemAdapter<Video> {

	public VideoListAdapter(Context context, List<Video> listInfo) {
		super(context, listInfo);
	}

	@Override
	String getName(Video info) {
		return info.getVideo_Name();
	}

	@Override
	String getImg(Video info) {
		return info.getVideo_Img();
	}
}
