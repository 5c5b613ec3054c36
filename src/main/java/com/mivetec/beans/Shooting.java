/*
 * Serializable shooting-tip entry holding key, title, creation time, content, image and rowId as
 * strings, plus the int count Zambia. getPraiseUrl derives a relative request path from Shoo_No.
 * All other methods store or return a single field.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @类描述：拍摄技巧业务逻辑实体类型
 * 
 */
public class Shooting implements Serializable {
	String Shoo_No;// 主键编号
	String Shoo_Title;// 标题
	String AddDate;// 创建时间
	String Shoo_Content;// 摄影介绍
	String Shoo_Img;// 图片
	/**
	 * Zambia defaults to 0 until set.
	 */
	int Zambia;// 点赞
	/**
	 * rowId is set and read only through its accessors and is independent of Shoo_No.
	 */
	String rowId;
	String praiseUrl = "";// 点赞

	public String getShoo_No() {
		return Shoo_No;
	}

	public void setShoo_No(String shoo_No) {
		Shoo_No = shoo_No;
	}

	public String getShoo_Title() {
		return Shoo_Title;
	}

	public void setShoo_Title(String shoo_Title) {
		Shoo_Title = shoo_Title;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getShoo_Content() {
		return Shoo_Content;
	}

	public void setShoo_Content(String shoo_Content) {
		Shoo_Content = shoo_Content;
	}

	public String getShoo_Img() {
		return Shoo_Img;
	}

	public void setShoo_Img(String shoo_Img) {
		Shoo_Img = shoo_Img;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public int getZambia() {
		return Zambia;
	}

	public void setZambia(int zambia) {
		Zambia = zambia;
	}

	/**
	 * Rebuilt on each call from getShoo_No with Operation empty. Shoo_No "3" gives
	 * api/Shooting/1?Shoo_No=3&Operation=, and a null key gives Shoo_No=null.
	 */
	public String getPraiseUrl() {
		return "api/Shooting/1?Shoo_No=" + getShoo_No() + "&Operation=";
	}

	public void setPraiseUrl(String praiseUrl) {
		this.praiseUrl = praiseUrl;
	}

}
