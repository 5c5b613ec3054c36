/*
 * Serializable record of one photography class entry, holding its key, theme, category number,
 * place, content and creation time as text, plus the int count Zambia. Each value is stored and
 * returned through a plain accessor. getPraiseUrl is the only method that derives a value: it
 * builds a relative request path from Class_No.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @类描述：摄影课堂学习业务逻辑实体类型
 * 
 */
public class Classroom implements Serializable {
	String Class_No;// 主键编号
	String Class_Name;// 摄影主题
	String ClasType_No;// 分类编号
	String Pho_Address;// 推荐地点
	String Class_Content;// 拍摄要点
	/**
	 * AddDate is held as text, so no date format is enforced here.
	 */
	String AddDate;// 创建时间
	/**
	 * As an int, Zambia starts at 0 until it is set, while every String field starts null.
	 */
	int Zambia;// 点赞数

	public String getClass_No() {
		return Class_No;
	}

	public void setClass_No(String class_No) {
		Class_No = class_No;
	}

	public String getClass_Name() {
		return Class_Name;
	}

	public void setClass_Name(String class_Name) {
		Class_Name = class_Name;
	}

	public String getClasType_No() {
		return ClasType_No;
	}

	public void setClasType_No(String clasType_No) {
		ClasType_No = clasType_No;
	}

	public String getPho_Address() {
		return Pho_Address;
	}

	public void setPho_Address(String pho_Address) {
		Pho_Address = pho_Address;
	}

	public String getClass_Content() {
		return Class_Content;
	}

	public void setClass_Content(String class_Content) {
		Class_Content = class_Content;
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
	 * Builds the path fresh from getClass_No on each call and leaves Operation empty. Class_No
	 * "12" gives api/Classroom/1?Class_No=12&Operation=, and an unset key gives Class_No=null.
	 */
	public String getPraiseUrl() {
		return "api/Classroom/1?Class_No=" + getClass_No() + "&Operation=";
	}

	public void setPraiseUrl(String praiseUrl) {
		this.praiseUrl = praiseUrl;
	}

}
