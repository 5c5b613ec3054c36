/*
 * Serializable comment record. It holds an ID, an image, a title, a number, ping_reyan, a posting
 * date and content, plus a reply date and reply content, all as strings. The accessors store and
 * return each value unchanged, with no checks or derived values.
 */
package com.mivetec.beans;

import java.io.Serializable;

public class PingLing implements Serializable {
	String Ping_ID;// 主键编号
	String PingLing_Img;
	String Ping_Title;
	/**
	 * Ping_No is kept separately from Ping_ID, and neither accessor reads or sets the other.
	 */
	String Ping_No;
	/**
	 * These three fields begin in lower case while their accessors capitalise them, as in
	 * getPing_reyan. Their setters use this. because the parameter shares the field's name.
	 */
	String ping_reyan;
	String ping_date;
	String ping_Content;
	/**
	 * The reply date and content are stored apart from ping_date and ping_Content, as free text
	 * with no format check.
	 */
	String Recovery_date;
	String Recovery_content;
	
	public String getPing_Title() {
		return Ping_Title;
	}

	public void setPing_Title(String ping_Title) {
		Ping_Title = ping_Title;
	}

	public String getPing_reyan() {
		return ping_reyan;
	}

	public void setPing_reyan(String ping_reyan) {
		this.ping_reyan = ping_reyan;
	}

	public String getPing_date() {
		return ping_date;
	}

	public void setPing_date(String ping_date) {
		this.ping_date = ping_date;
	}

	public String getPing_Content() {
		return ping_Content;
	}

	public void setPing_Content(String ping_Content) {
		this.ping_Content = ping_Content;
	}

	public String getPing_ID() {
		return Ping_ID;
	}

	public void setPing_ID(String ping_ID) {
		Ping_ID = ping_ID;
	}

	public String getRecovery_date() {
		return Recovery_date;
	}

	public void setRecovery_date(String recovery_date) {
		Recovery_date = recovery_date;
	}

	public String getRecovery_content() {
		return Recovery_content;
	}

	public void setRecovery_content(String recovery_content) {
		Recovery_content = recovery_content;
	}

	public String getPing_No() {
		return Ping_No;
	}

	public void setPing_No(String ping_No) {
		Ping_No = ping_No;
	}

	public String getPingLing_Img() {
		return PingLing_Img;
	}

	public void setPingLing_Img(String pingLing_Img) {
		PingLing_Img = pingLing_Img;
	}
}
