package com.calvorix.android.util;

import java.text.SimpleDateFormat;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

	/**
	 * Hours and minutes, as shown beside a notification message. Not thread-safe; used on the
	 * thread that builds notifications.
	 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for null and empty strings; whitespace counts as content.
	 */
	public static boolean isBlank(String s) {
		// Same test as isEmpty, so "  " is not blank here.
		return isEmpty(s);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String asString(CharSequence s) {
		return s == null ? null : s.toString();
	}

	/**
	 * Trims and collapses inner whitespace runs to one space; null gives "".
	 */
	public static String normalize(CharSequence s) {
		// Example: "  a \n  b " gives "a b".
		return s == null ? "" : s.toString().trim().replaceAll("\\s+", " ");
	}

	/**
	 * The part before the first c, or the whole string when c does not occur.
	 */
	public static String substringBefore(String s, char c) {
		if (s == null) {
			return null;
		}
		int index = s.indexOf(c);
		// Example: "a:b:c" with ':' gives "a"; a string without the character comes back whole.
		return index < 0 ? s : s.substring(0, index);
	}

	/**
	 * Text to put in a view: null shows as empty, surrounding whitespace is dropped.
	 */
	public static CharSequence toDisplayText(String s) {
		// trim drops every character up to U+0020 at both ends, control characters included.
		return s == null ? "" : s.trim();
	}
}
