/*
 * Formats a millisecond count, bare or as /Date(n)/, as yyyy-MM-dd HH:mm in the default zone, and
 * returns any other text unchanged.
 */
package com.mivetec.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
	private static final Pattern MILLIS = Pattern.compile("/Date\\((\\d+)\\)/|(\\d+)");

	/**
	 * 毫秒数（或 /Date(毫秒数)/）转成 yyyy-MM-dd HH:mm，其他文字原样返回
	 */
	public static String getSMillon(String millis) {
		if (millis == null) {
			return null;
		}
		Matcher m = MILLIS.matcher(millis.trim());
		if (!m.matches()) {
			return millis;
		}
		// Group 1 holds the digits of the wrapped form, group 2 those of a bare number.
		String number = m.group(1) != null ? m.group(1) : m.group(2);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(number)));
	}
}
