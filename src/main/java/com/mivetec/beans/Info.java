/*
 * Holds what the detail page shows, filled by BaseActivity.infoCase from one of four content
 * types, and Serializable so it can travel in an Intent. Only the conversion from a work sets
 * imgurl and encodes content; the others copy their content as it comes. infoCase sets comment to
 * true and sets it false only for photographers.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * 详细页面显示的内容，由作品、摄影活动、课堂或摄影师转换而来
 */
public class Info implements Serializable {
	String imgurl;// 图片
	String content;// Base64 编码的网页内容
	String createDate;// 创建时间
	int agreeCount;// 点赞数
	String praiseUrl;// 点赞
	boolean comment;// 能否评论
	String onlyID;// 主键编号

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public String getPraiseUrl() {
		return praiseUrl;
	}

	public void setPraiseUrl(String praiseUrl) {
		this.praiseUrl = praiseUrl;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public String getOnlyID() {
		return onlyID;
	}

	public void setOnlyID(String onlyID) {
		this.onlyID = onlyID;
	}
}
