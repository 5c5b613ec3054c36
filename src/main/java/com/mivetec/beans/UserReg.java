/*
 * Serializable user account record with key, account name, User_Pad, mobile, QQ number, avatar,
 * signature, registration time, area, sex and commute, all held as strings. Each accessor stores
 * or returns its field as given. No method validates, formats or derives anything.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class UserReg implements Serializable {
	String User_No;// 主键编号
	String User_Name;// 用户账号
	/**
	 * User_Pad is stored and returned exactly as set. Nothing here transforms it.
	 */
	String User_Pad;// 用户密码
	/**
	 * The mobile and QQ values are free text with no format or length check.
	 */
	String User_Mobile;// 电话号码
	String User_QQ;// Q号
	String User_Img;// 头像
	String Signature;// 个性签名
	String AddDate;// 注册时间
	String Area;//地址
	/**
	 * Area and Sex accept any string, including null.
	 */
	String Sex;//性别
	/**
	 * commute is set and read only through its accessors.
	 */
	String commute;

	public String getCommute() {
		return commute;
	}

	public void setCommute(String commute) {
		this.commute = commute;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getUser_No() {
		return User_No;
	}

	public void setUser_No(String user_No) {
		User_No = user_No;
	}

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getUser_Pad() {
		return User_Pad;
	}

	public void setUser_Pad(String user_Pad) {
		User_Pad = user_Pad;
	}

	public String getUser_Mobile() {
		return User_Mobile;
	}

	public void setUser_Mobile(String user_Mobile) {
		User_Mobile = user_Mobile;
	}

	public String getUser_QQ() {
		return User_QQ;
	}

	public void setUser_QQ(String user_QQ) {
		User_QQ = user_QQ;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getUser_Img() {
		return User_Img;
	}

	public void setUser_Img(String user_Img) {
		User_Img = user_Img;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}
}
