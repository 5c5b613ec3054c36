/*
 * Builds storage paths for sound, recording and picture files under the root path from CommonUtil,
 * checks whether a file exists, and runs a chmod through a root shell. Each path getter returns
 * the same folder with a trailing slash when CommonUtil reports an SD card and without one
 * otherwise, so callers adding a file name must handle both forms.
 */
package com.mivetec.cache;

import java.io.DataOutputStream;
import java.io.File;

public class FileManager {
	public final static String DATABASES = CommonUtil.getRootFilePath() + "/com.zn.interact/databases/";

	public static String getSaveSoundFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/sound/";
		} else {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/sound";
		}
	}

	public static String getSaveRecFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/rec/";
		} else {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/rec";
		}
	}

	public static String getSavePictureFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/picture/";
		} else {
			return CommonUtil.getRootFilePath() + "com.zn.interact/files/picture";
		}
	}

	/***
	 * 判断文件是否存在
	 */
	public static boolean fileIsExists(String strFile) {
		boolean isexists = false;
		try {
			// Appending an empty string turns a null argument into the text "null" instead of
			// throwing.
			File f = new File(strFile + "");
			if (f.exists()) {
				isexists = true;
			}

		} catch (Exception e) {
			isexists = false;
		}
		return isexists;
	}

	public static boolean getRootPermission(String pkgCodePath) {
		Process process = null;
		DataOutputStream os = null;
		try {
			// quote the path so it is passed to the root shell as a single argument
			String cmd = "chmod 777 '" + String.valueOf(pkgCodePath).replace("'", "'\\''") + "'";
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			// The command and an exit are written to the su process's input. waitFor blocks until
			// the shell ends. True is returned even when chmod itself fails, because the exit code
			// is never read.
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}
}
