/*
 * Serializable holder for a picture category's number and name, both plain strings that are set
 * and read through accessors with no checks.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @ClassName: ClasType
 */
public class ClasType implements Serializable {
	String Clas_No;// 图片分类编号
	String Clas_Name;// 图片分类

	public String getClas_No() {
		return Clas_No;
	}

	public void setClas_No(String clas_No) {
		Clas_No = clas_No;
	}

	public String getClas_Name() {
		return Clas_Name;
	}

	public void setClas_Name(String clas_Name) {
		Clas_Name = clas_Name;
	}

}
