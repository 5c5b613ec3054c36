/*
 * Runs one HTTP request per call on a new thread and gives the UTF-8 reply body to the listener's
 * onCompelete, or the exception message to onException, both from that thread. send joins the base
 * address with the path after encodeQuery has encoded the query values. A POST body is built by
 * form from the map as url-encoded pairs. Any status of 400 or more becomes an exception.
 */
package com.mivetec.network;

import android.content.Context;

import com.mivetec.utils.Contents;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在后台线程请求服务器，结果交给 RequestListenr
 */
public class AsyncGameRunner {

	public static void request(final String httpType, final int tag, final String url,
			final RequestListenr listener, Context context, final Map map) {
		new Thread() {
			@Override
			public void run() {
				try {
					// An exception thrown inside onCompelete itself is also caught and reported
					// through onException.
					listener.onCompelete(tag, send(httpType, url, map));
				} catch (Exception e) {
					listener.onException(e.getMessage());
				}
			}
		}.start();
	}

	static String send(String httpType, String url, Map map) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Contents.BASE_URL + encodeQuery(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod(httpType);
		// Only POST writes a body; for GET the map is not used.
		if ("POST".equals(httpType)) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form(map).getBytes("UTF-8"));
			out.close();
		}
		int code = conn.getResponseCode();
		if (code >= 400) {
			throw new Exception("HTTP " + code);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}

	// 页面把中文、引号原样放在地址里，这里逐个编码参数值
	static String encodeQuery(String url) throws Exception {
		// Only the text after the first "=" in each pair is encoded; keys and pairs without "="
		// stay as they are. For example "api/OrderList/1?UserReg_No=a b" becomes
		// "api/OrderList/1?UserReg_No=a+b", since URLEncoder turns a space into "+". A path with
		// no "?" is returned unchanged.
		int q = url.indexOf('?');
		if (q < 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url.substring(0, q + 1));
		for (String pair : url.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			// The separator goes in front of every pair after the first, checked by whether
			// anything has been written after the "?".
			if (sb.length() > q + 1) {
				sb.append('&');
			}
			sb.append(eq < 0 ? pair : pair.substring(0, eq + 1) + URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
		}
		return sb.toString();
	}

	static String form(Map map) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			// Pairs follow the map's own iteration order, which for a HashMap is not insertion
			// order; a null map gives an empty body.
			for (Object key : map.keySet()) {
				Object value = map.get(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null key becomes the text "null", and a null value is sent as an empty string.
				sb.append(URLEncoder.encode(key + "", "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value + "", "UTF-8"));
			}
		}
		return sb.toString();
	}
}
