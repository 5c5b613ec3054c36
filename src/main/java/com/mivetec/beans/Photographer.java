/*
 * Serializable photographer profile with text fields for key, name, address, birth date,
 * occupation, brief and upload time, plus the int count Zambia. The accessors store and return
 * values unchanged. getPraiseUrl derives a relative request path from Pho_No instead of returning
 * a stored value.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @类描述：摄影师业务逻辑实体类型
 * 
 */
public class Photographer implements Serializable {

	String Pho_No;// 主键编号
	String Pho_Name;// 姓名
	String Pho_Address;// 地址
	/**
	 * The birth date is a free string. Nothing parses it or checks its format.
	 */
	String Pho_DateOfBirth;// 出生日期
	String Pho_Occupation;// 职业
	String Pho_Brief;// 简介
	String AddDate;// 上传时间
	/**
	 * Zambia defaults to 0 until set.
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

	public String getPho_DateOfBirth() {
		return Pho_DateOfBirth;
	}

	public void setPho_DateOfBirth(String pho_DateOfBirth) {
		Pho_DateOfBirth = pho_DateOfBirth;
	}

	public String getPho_Occupation() {
		return Pho_Occupation;
	}

	public void setPho_Occupation(String pho_Occupation) {
		Pho_Occupation = pho_Occupation;
	}

	public String getPho_Brief() {
		return Pho_Brief;
	}

	public void setPho_Brief(String pho_Brief) {
		Pho_Brief = pho_Brief;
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
	 * Rebuilt on each call from getPho_No with Operation left empty. Pho_No "5" gives
	 * api/Photographer/1?Pho_No=5&Operation=, and a null key gives Pho_No=null.
	 */
	public String getPraiseUrl() {
		return "api/Photographer/1?Pho_No=" + getPho_No() + "&Operation=";
	}

	public void setPraiseUrl(String praiseUrl) {
		this.praiseUrl = praiseUrl;
	}

}
