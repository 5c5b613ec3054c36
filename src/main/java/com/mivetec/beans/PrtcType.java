/*
 * Serializable product category holding a key and a name as strings, read and written through
 * plain accessors.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class PrtcType implements Serializable {
	String Type_No;//主键编号
	String Type_Name;//商品分类

	public String getType_No() {
		return Type_No;
	}

	public void setType_No(String type_No) {
		Type_No = type_No;
	}

	public String getType_Name() {
		return Type_Name;
	}

	public void setType_Name(String type_Name) {
		Type_Name = type_Name;
	}
}
