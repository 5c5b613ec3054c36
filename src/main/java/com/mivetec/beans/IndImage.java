/*
 * Serializable holder for a thumbnail entry's number and image address, both plain strings read
 * and written through accessors with no checks.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @ClassName: IndImage
 */
public class IndImage implements Serializable {
	String Ind_No;// 缩略页编号
	String Ind_Address;// 缩略页图片

	public String getInd_No() {
		return Ind_No;
	}

	public void setInd_No(String ind_No) {
		Ind_No = ind_No;
	}

	public String getInd_Address() {
		return Ind_Address;
	}

	public void setInd_Address(String ind_Address) {
		Ind_Address = ind_Address;
	}

}
