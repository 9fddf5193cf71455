package com.welleno.util;

import java.util.regex.Pattern;

/**
 * 手机号校验: 11位, 以1开头
 */
public class PhoneNumberValidator {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
