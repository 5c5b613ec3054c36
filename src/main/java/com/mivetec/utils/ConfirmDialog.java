/*
 * A ProgressDialog for an activity, with its message set at construction.
 */
package com.mivetec.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求时显示的等待对话框
 */
public class ConfirmDialog extends ProgressDialog {

	public ConfirmDialog(Activity activity, String message) {
		super(activity);
		setMessage(message);
	}
}
