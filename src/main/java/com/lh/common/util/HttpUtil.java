/*
 * Builds a URL-encoded form body, POSTs it over HttpURLConnection with 30-second timeouts, and
 * reads the whole reply into a string. Every exception ends in null, including the one
 * getInputStream throws for an error status.
 */
package com.lh.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/**
	 * 同步提交表单（application/x-www-form-urlencoded），参数和返回内容都按charset编码；
	 * 须在后台线程调用。失败时返回null。
	 */
	public static String postForm(String url, Map<String, String> form, String charset) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (form != null) {
				for (Map.Entry<String, String> entry : form.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Pairs are joined in the map's iteration order. A null value still sends its
					// key, so {a="1 2", b=null} becomes "a=1+2&b=".
					body.append(URLEncoder.encode(entry.getKey(), charset)).append('=');
					if (entry.getValue() != null) {
						body.append(URLEncoder.encode(entry.getValue(), charset));
					}
				}
			}
			// A null form sends an empty body; an unknown charset name throws and yields null.
			byte[] data = body.toString().getBytes(charset);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			// Decoded with the caller's charset, whatever the reply's Content-Type says.
			return new String(bos.toByteArray(), charset);
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
