/*
 * Shows a Toast with the given text and duration in one call.
 */
package com.mivetec.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

	public static void makeText(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
