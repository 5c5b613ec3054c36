/*
 * Picks a root directory for files: the external storage root when it is mounted, otherwise a
 * folder under the data directory.
 */
package com.mivetec.cache;

import android.os.Environment;

public class CommonUtil {

	public static boolean hasSDCard() {
		// Only the mounted state counts; a read-only mount reports a different state and is
		// treated as no card.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 有SD卡时为SD卡根目录，否则为数据目录，都以"/"结尾
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			// The data directory path plus "/data/" gives a path ending in "/data/data/".
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
