/*
 * Serializable video category with a key and a name. The fields are public, so they can be read or
 * written directly as well as through the accessors.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * @类描述：视屏分类
 */
public class VideoType implements Serializable {
	public String Type_No;//主键
	public String Type_Name;//视屏分类名称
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
