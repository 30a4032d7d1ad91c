package com.bradador.ksjk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具：逗号分隔的字符串与数组的转换、日期文字的转换。
 */
public class StringUtils {

	/**
	 * Splits a comma separated text, e.g. "116.4,39.9" gives {"116.4", "39.9"}.
	 */
	public String[] convertStrToArray(String str) {
		return str.split(",");
	}

	/**
	 * Like convertStrToArray, but a null or empty text gives an empty array, so its length is
	 * the number of entries ("" gives 0, "12,15" gives 2).
	 */
	public String[] convertStrToArraySize(String str) {
		if (str == null || str.trim().length() == 0) {
			return new String[0];
		}
		return convertStrToArray(str);
	}

	/**
	 * Normalises an id list to "id,id,...": entries are trimmed and empty ones dropped, e.g.
	 * " 12, 15," gives "12,15".
	 */
	public String convertArrayToStr(String str) {
		StringBuilder builder = new StringBuilder();
		for (String item : convertStrToArraySize(str)) {
			String value = item.trim();
			if (value.length() == 0) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(value);
		}
		return builder.toString();
	}

	/**
	 * Date part "yyyy-MM-dd" of a server date: "2016-05-03T08:30:00" gives "2016-05-03"; a
	 * number is read as milliseconds since 1970.
	 */
	public String convertLongToDate(String str) {
		if (str.matches("^\\d+$")) {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(str)));
		}
		int index = str.indexOf("T");
		return index < 0 ? str : str.substring(0, index);
	}

	/**
	 * Short form "MM-dd" of a "yyyy-MM-dd" date, e.g. "2016-05-03" gives "05-03".
	 */
	public String convertLongToShort(String str) {
		String date = convertLongToDate(str);
		int index = date.indexOf("-");
		return index < 0 ? date : date.substring(index + 1);
	}

	/**
	 * True when str is made of digits only (and is not empty).
	 */
	public static boolean isNum(String str) {
		return str != null && str.matches("^\\d+$");
	}
}
