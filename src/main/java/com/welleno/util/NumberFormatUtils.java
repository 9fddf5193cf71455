/*
 * Shortens counts with Chinese units using truncating division: 2500 gives 2千 and 12345 gives 1万.
 */
package com.welleno.util;

public class NumberFormatUtils {
	
	public static String formatCount(int count) {
		if (count < 1000) {
			return count + "";
		} else if (count < 10000) {
			return (count / 1000) + "千";
		} else if (count < 100000000) {
			return (count / 10000) + "万";
		} else {
			return (count / 100000000) + "亿";
		}

	}
}
