package com.telnorix.stringutils;

import java.util.Arrays;

public class NumberFormat {

	/**
	 * Whether the text is a whole number written with exactly that many digits.
	 */
	public static boolean isNumerFormatMatcher(String str, int digits) {
		return str != null && str.matches("\\d{" + digits + "}");
	}

	/**
	 * A DecimalFormat pattern that pads to that many digits, "00" for 2.
	 */
	public static String getDecimalFormat(int digits) {
		char[] pattern = new char[digits];
		Arrays.fill(pattern, '0');
		return new String(pattern);
	}
}
