/*
 * Serializable product listing. It holds key, name, image, price, freight, telephone, notes,
 * service, content, upload time and PrutcType_no as strings, plus an int number. Each accessor
 * stores or returns one field, and no method computes a value from others.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class PrtcList implements Serializable {
	String Purtc_No;// 主键编号
	String Purtc_Name;// 商品名称
	String Purtc_Img;// 商品图片
	/**
	 * Price and freight are text. Nothing here parses them or adds them, so any arithmetic must
	 * convert them first.
	 */
	String Purtc_Jiake;// 商品价格
	String Purtc_Freight;// 运费
	String Purtc_Telephone;// 电话
	String Purtc_Prompt;// 注意事项
	String Purtc_Service;// 服务
	String Purtc_Content;// 摄影介绍
	/**
	 * AddDate is free text with no date format enforced.
	 */
	String AddDate;// 上传时间
	/**
	 * PrutcType_no is plain text and is not checked against any PrtcType key.
	 */
	String PrutcType_no;

	public String getPrutcType_no() {
		return PrutcType_no;
	}

	public void setPrutcType_no(String prutcType_no) {
		PrutcType_no = prutcType_no;
	}

	/**
	 * number is the only numeric field and starts at 0 until setNumber is called.
	 */
	int number;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getPurtc_No() {
		return Purtc_No;
	}

	public void setPurtc_No(String purtc_No) {
		Purtc_No = purtc_No;
	}

	public String getPurtc_Name() {
		return Purtc_Name;
	}

	public void setPurtc_Name(String purtc_Name) {
		Purtc_Name = purtc_Name;
	}

	public String getPurtc_Img() {
		return Purtc_Img;
	}

	public void setPurtc_Img(String purtc_Img) {
		Purtc_Img = purtc_Img;
	}

	public String getPurtc_Jiake() {
		return Purtc_Jiake;
	}

	public void setPurtc_Jiake(String purtc_Jiake) {
		Purtc_Jiake = purtc_Jiake;
	}

	public String getPurtc_Freight() {
		return Purtc_Freight;
	}

	public void setPurtc_Freight(String purtc_Freight) {
		Purtc_Freight = purtc_Freight;
	}

	public String getPurtc_Telephone() {
		return Purtc_Telephone;
	}

	public void setPurtc_Telephone(String purtc_Telephone) {
		Purtc_Telephone = purtc_Telephone;
	}

	public String getPurtc_Prompt() {
		return Purtc_Prompt;
	}

	public void setPurtc_Prompt(String purtc_Prompt) {
		Purtc_Prompt = purtc_Prompt;
	}

	public String getPurtc_Service() {
		return Purtc_Service;
	}

	public void setPurtc_Service(String purtc_Service) {
		Purtc_Service = purtc_Service;
	}

	public String getPurtc_Content() {
		return Purtc_Content;
	}

	public void setPurtc_Content(String purtc_Content) {
		Purtc_Content = purtc_Content;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
}
