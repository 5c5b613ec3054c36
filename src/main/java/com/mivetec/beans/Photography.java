/*
 * Serializable photography listing with text fields for key, name, address, category number,
 * Pho_Date, content and upload time, plus the int count Zambia. getPraiseUrl builds a relative
 * request path from Pho_No. Every other method just stores or returns one field.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class Photography implements Serializable {

	String Pho_No;// 主键编号
	String Pho_Name;// 姓名
	String Pho_Address;// 地址
	/**
	 * PhoType_No is plain text. Nothing here checks it against a PhoType key.
	 */
	String PhoType_No;// 分类
	String Pho_Date;// 收费
	String Pho_Content;// 摄影介绍
	String AddDate;// 上传时间
	/**
	 * Zambia starts at 0 until set.
	 */
	int Zambia;// 点赞

	public String getPho_No() {
		return Pho_No;
	}

	public void setPho_No(String pho_No) {
		Pho_No = pho_No;
	}

	public String getPho_Name() {
		return Pho_Name;
	}

	public void setPho_Name(String pho_Name) {
		Pho_Name = pho_Name;
	}

	public String getPho_Address() {
		return Pho_Address;
	}

	public void setPho_Address(String pho_Address) {
		Pho_Address = pho_Address;
	}

	public String getPhoType_No() {
		return PhoType_No;
	}

	public void setPhoType_No(String phoType_No) {
		PhoType_No = phoType_No;
	}

	public String getPho_Date() {
		return Pho_Date;
	}

	public void setPho_Date(String pho_Date) {
		Pho_Date = pho_Date;
	}

	public String getPho_Content() {
		return Pho_Content;
	}

	public void setPho_Content(String pho_Content) {
		Pho_Content = pho_Content;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public int getZambia() {
		return Zambia;
	}

	public void setZambia(int zambia) {
		Zambia = zambia;
	}

	String praiseUrl = "";// 点赞

	/**
	 * Built fresh from getPho_No on each call. Pho_No "9" gives
	 * api/Photography/1?Pho_No=9&Operation=, and an unset key yields Pho_No=null.
	 */
	public String getPraiseUrl() {
		return "api/Photography/1?Pho_No=" + getPho_No() + "&Operation=";
	}

	public void setPraiseUrl(String praiseUrl) {
		this.praiseUrl = praiseUrl;
	}
}
