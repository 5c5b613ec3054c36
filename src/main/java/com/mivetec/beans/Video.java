/*
 * Serializable video record holding key, name, cover image, address, content, upload time and
 * category number as strings. The accessors store and return each value unchanged, with no
 * validation or derived values.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @类描述：视屏教学实体类型
 * 
 */
public class Video implements Serializable {

	String Video_No;// 主键编号
	String Video_Name;// 视屏名称
	String Video_Img;// 视屏封面
	/**
	 * Video_Address is kept as given. No URL or path check is made here.
	 */
	String Video_Address;// 视屏地址
	String Video_Content;// 摄影介绍
	String AddDate;// 上传时间
	/**
	 * VideoType_NO is spelled with a capital NO, so its accessors are getVideoType_NO and
	 * setVideoType_NO. It is not checked against any VideoType key.
	 */
	String VideoType_NO;// 分类

	public String getVideo_No() {
		return Video_No;
	}

	public void setVideo_No(String video_No) {
		Video_No = video_No;
	}

	public String getVideo_Name() {
		return Video_Name;
	}

	public void setVideo_Name(String video_Name) {
		Video_Name = video_Name;
	}

	public String getVideo_Img() {
		return Video_Img;
	}

	public void setVideo_Img(String video_Img) {
		Video_Img = video_Img;
	}

	public String getVideo_Address() {
		return Video_Address;
	}

	public void setVideo_Address(String video_Address) {
		Video_Address = video_Address;
	}

	public String getVideo_Content() {
		return Video_Content;
	}

	public void setVideo_Content(String video_Content) {
		Video_Content = video_Content;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getVideoType_NO() {
		return VideoType_NO;
	}

	public void setVideoType_NO(String videoType_NO) {
		VideoType_NO = videoType_NO;
	}

}
