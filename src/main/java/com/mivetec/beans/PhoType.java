/*
 * Serializable holder for a photography category's key and name, both plain strings set and read
 * through accessors.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @ClassName: PhoType
 */
public class PhoType implements Serializable {

	String Pho_No;// 主键编号
	String Type_Name;// 摄影分类名称

	public String getPho_No() {
		return Pho_No;
	}

	public void setPho_No(String pho_No) {
		Pho_No = pho_No;
	}

	public String getType_Name() {
		return Type_Name;
	}

	public void setType_Name(String type_Name) {
		Type_Name = type_Name;
	}

}
