/*
 * Every public method funnels into send with its HTTP method and an optional form body, and each
 * call opens a fresh connection. A body turns on output with a form content type and fixed-length
 * streaming. Error statuses are read from the error stream so their body is still returned. An
 * opened connection is disconnected in finally.
 */
package com.calvorix.android.util;

import com.calvorix.android.request.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call over HttpURLConnection: a GET, a form POST or a DELETE of the url. The response
 * body comes back as a string, also for error statuses (the servers explain errors in the body).
 * Network failures are thrown as unchecked exceptions.
 */
public class HttpRequest {

	static final String	TAG				= HttpRequest.class.getSimpleName();
	/**
	 * Applied to connecting and to each blocking read, so a stalled server fails the call after 15
	 * seconds with a RuntimeException.
	 */
	static final int	TIMEOUT_MILLIS	= 15000;

	final String		url;

	public HttpRequest(String url) {
		AppLog.registerTag(TAG);
		this.url = url;
	}

	public String getString() {
		return send("GET", null);
	}

	public int getInt() {
		// Expects a bare number. Surrounding whitespace such as a trailing newline is trimmed; any
		// other text, including an error body, throws NumberFormatException.
		return Integer.parseInt(getString().trim());
	}

	public String postParam(String name, String value) {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put(name, value);
		return postParams(params);
	}

	public String postParams(Map<String, String> params) {
		// A null value is sent as an empty field.
		RequestParams body = new RequestParams();
		// HashMap iteration order decides the field order in the body. Values are encoded as
		// given, so blank values stay in the body.
		for(Map.Entry<String, String> param : params.entrySet()) body.put(param.getKey(), param.getValue());
		return send("POST", body.toQueryString());
	}

	public String delete() {
		return send("DELETE", null);
	}

	private String send(String method, String form) {
		// Only the part before '?' is logged, so query parameters stay out of the log.
		AppLog.info(TAG, method, " ", StringUtils.substringBefore(url, '?'));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod(method);
			if(form != null) {
				byte[] bytes = form.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Content-Length is the UTF-8 byte count, not the character count, so "é" counts
				// as 2.
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int status = connection.getResponseCode();
			// From status 400 up the body is in the error stream. getErrorStream can return null
			// when there is no body, which yields "".
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String response = in == null ? "" : readString(in);
			if(status >= 400) AppLog.warning(TAG, method, " ", StringUtils.substringBefore(url, '?'), " answered ", status, ": ", response);
			return response;
		} catch(IOException e) {
			// Wrapped as unchecked so callers need no throws clause. The message names the method
			// and the url without its query.
			throw new RuntimeException(method + " " + StringUtils.substringBefore(url, '?') + " failed", e);
		} finally {
			if(connection != null) connection.disconnect();
		}
	}

	static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtils.copy(in, out);
		// FileUtils.copy closes the stream. Bytes are decoded as UTF-8 whatever charset the server
		// declares.
		return out.toString("UTF-8");
	}
}
