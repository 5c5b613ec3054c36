/*
 * Plain serializable holder for an order recipient's name and address, with getters and setters
 * and no checks.
 */
package com.mivetec.beans;

import java.io.Serializable;

/**
 * 订单的收货人
 */
public class OrderContact implements Serializable {
	String name;// 名字
	String address;// 地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
