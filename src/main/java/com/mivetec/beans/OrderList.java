/*
 * Serializable order record. It carries the order key, buyer and product keys, price, quantity and
 * total as text, product details for display, and delivery contact fields. It also holds an edit
 * flag and an OrderContact reference. No method computes or checks one field from another.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class OrderList implements Serializable {
	String Order_No;// 主键编号
	String UserReg_No;// 用户编号
	String PrtcList_No;// 商品编号
	String PurtcName;// 商品名称
	/**
	 * Jiake, Number and Amount are all strings. Nothing here parses them or keeps Amount equal to
	 * Jiake times Number, so callers must keep them consistent.
	 */
	String Jiake;// 单价
	String Number;// 数量
	String Amount;// 总价
	String AddDate;// 下单时间
	String Purtc_Content;//商品详情
	String Purtc_Img;//商品图片
	/**
	 * FullName, Address and Telephone are stored directly on the order, apart from orderContact,
	 * and no code copies values between them.
	 */
	String FullName;//名字
	String Address;//地址
	String Telephone;//电话
	/**
	 * Purtc_Name is a separate field from PurtcName. Each has its own accessors, and setting one
	 * leaves the other unchanged.
	 */
	String Purtc_Name;//商品名称
	/**
	 * edit is false until setEdit is called.
	 */
	boolean edit;
	OrderContact orderContact;

	public String getOrder_No() {
		return Order_No;
	}

	public void setOrder_No(String order_No) {
		Order_No = order_No;
	}

	public String getPurtcName() {
		return PurtcName;
	}

	public void setPurtcName(String purtcName) {
		PurtcName = purtcName;
	}

	public String getJiake() {
		return Jiake;
	}

	public void setJiake(String jiake) {
		Jiake = jiake;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getUserReg_No() {
		return UserReg_No;
	}

	public void setUserReg_No(String userReg_No) {
		UserReg_No = userReg_No;
	}

	public String getPurtc_Img() {
		return Purtc_Img;
	}

	public void setPurtc_Img(String purtc_Img) {
		Purtc_Img = purtc_Img;
	}

	public String getPurtc_Content() {
		return Purtc_Content;
	}

	public void setPurtc_Content(String purtc_Content) {
		Purtc_Content = purtc_Content;
	}

	public String getPrtcList_No() {
		return PrtcList_No;
	}

	public void setPrtcList_No(String prtcList_No) {
		PrtcList_No = prtcList_No;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show up in this order.
	 */
	public OrderContact getOrderContact() {
		return orderContact;
	}

	public void setOrderContact(OrderContact orderContact) {
		this.orderContact = orderContact;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getPurtc_Name() {
		return Purtc_Name;
	}

	public void setPurtc_Name(String purtc_Name) {
		Purtc_Name = purtc_Name;
	}

}
