/*
 * Minimal HTTP client over HttpURLConnection that returns the response body as a UTF-8 string.
 * Each public method swallows every exception and returns null, and readResponse also returns null
 * for any status other than 200, so a null result cannot tell a network error from a bad status.
 * The list form of httpPost builds a form-encoded body and hands it to the string form.
 */
package com.pr.zpzkhd.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpHelper {

	/**
	 * Returns the body on status 200, otherwise null.
	 */
	public String httpGet(String urlStr) {
		try {
			HttpURLConnection conn = openConnection(urlStr);
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String httpPost(String urlStr, List<NameValuePair> nameValuePairs) {
		try {
			StringBuilder body = new StringBuilder();
			// Builds name=value pairs joined by '&'; a null value still writes its name and '='.
			// For example ("q","a b"), ("n",null) gives "q=a+b&n=".
			for (NameValuePair pair : nameValuePairs) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			return httpPost(urlStr, body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String httpPost(String urlStr, String body) {
		try {
			HttpURLConnection conn = openConnection(urlStr);
			// doOutput must be set before getOutputStream, which is what turns the request into
			// one with a body.
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is sent as UTF-8, matching the charset named in the Content-Type header.
			out.write(body.getBytes("UTF-8"));
			out.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private HttpURLConnection openConnection(String urlStr) throws Exception {
		// Going through URI and back to an ASCII string percent-encodes non-ASCII characters; text
		// URI cannot parse, such as a raw space, throws and ends as null in the callers.
		return (HttpURLConnection) new URL(new URI(urlStr).toASCIIString()).openConnection();
	}

	private String readResponse(HttpURLConnection conn) throws Exception {
		try {
			// Only 200 counts; 201 or 204, for example, also give null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads the whole body into memory in 4096-byte chunks before decoding.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Always decoded as UTF-8, whatever charset the server reports.
			return out.toString("UTF-8");
		} finally {
			// Runs on both the 200 and the early-null path, so every connection is released.
			conn.disconnect();
		}
	}
}
