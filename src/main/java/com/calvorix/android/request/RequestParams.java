package com.calvorix.android.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Request parameters in the order they were put, turned into a url query string.
 */
public class RequestParams {

	/**
	 * A list rather than a map, so order is kept and a name may repeat.
	 */
	private final ArrayList<String[]> params = new ArrayList<String[]>();

	public void put(String name, String value) {
		params.add(new String[]{name, value});
	}

	/**
	 * Drops parameters without a value and trims the others, before serializing.
	 */
	public void prepare() {
		// Walks backwards so removing entry i does not shift entries still to visit.
		for (int i = params.size() - 1; i >= 0; i--) {
			String[] param = params.get(i);
			// Whitespace-only counts as empty: "  " is dropped and " a " becomes "a".
			if (param[1] == null || param[1].trim().length() == 0) {
				params.remove(i);
			} else {
				param[1] = param[1].trim();
			}
		}
	}

	/**
	 * "name=value&..." with names and values url-encoded; no leading '?'.
	 */
	public String toQueryString() {
		StringBuilder query = new StringBuilder();
		try {
			for (String[] param : params) {
				if (query.length() > 0) query.append('&');
				query.append(URLEncoder.encode(param[0], "UTF-8")).append('=');
				// An unprepared null value gives "name=" with nothing after it.
				if (param[1] != null) query.append(URLEncoder.encode(param[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
