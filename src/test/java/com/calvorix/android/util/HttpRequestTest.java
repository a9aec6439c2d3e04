/*
 * Checks HttpRequest's GET, POST, DELETE and integer reading against an in-process
 * com.sun.net.httpserver server on a local port. The handler answers /count with a padded 7 and
 * every other path with the method, the raw query and the request body joined by spaces. It sends
 * 404 for /missing and 200 otherwise, so each assertion shows what HttpRequest put on the wire.
 */
package com.calvorix.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * HttpRequest as InstagramManager uses it, against a small server that answers with the method,
 * the query and the body it got.
 */
public class HttpRequestTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose; the actual port is read back into base once the server
		// starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				// A missing query prints as null, as in the POST answers, and an empty body leaves
				// a trailing space after the query.
				String body = path.equals("/count") ? " 7\n"
						: exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
								+ HttpRequest.readString(exchange.getRequestBody());
				// The length sent is the byte count of the UTF-8 body, so the client reads exactly
				// that much.
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getPostAndDeleteReturnTheBody() {
		assertEquals("GET iid=5 ", new HttpRequest(base + "/ih/getuser?iid=5").getString());
		// getInt reads 7 from an answer that has a leading space and a trailing newline.
		assertEquals(7, new HttpRequest(base + "/count").getInt());

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("iid", "5");
		// Values are form-encoded: spaces become +, | becomes %7C and & becomes %26, keys keep
		// insertion order, and the null value of g is sent as an empty value.
		params.put("location", "Main St 1|Town & Co");
		params.put("g", null);
		assertEquals("POST null iid=5&location=Main+St+1%7CTown+%26+Co&g=",
				new HttpRequest(base + "/ih/saveloc").postParams(params));
		assertEquals("POST null action=follow", new HttpRequest(base + "/rel").postParam("action", "follow"));
		assertEquals("DELETE access_token=t ", new HttpRequest(base + "/likes?access_token=t").delete());
	}

	@Test
	public void errorStatusStillGivesTheBodyAndNetworkFailuresThrow() throws IOException {
		// A 404 still returns its body instead of throwing.
		assertEquals("GET null ", new HttpRequest(base + "/missing").getString());
		// With the server stopped the connection fails, and that surfaces as a RuntimeException;
		// reaching fail means nothing was thrown.
		server.stop(0);
		try {
			new HttpRequest(base + "/ih/settings").getString();
			fail("no server, no answer");
		} catch (RuntimeException expected) {
		}
	}
}
