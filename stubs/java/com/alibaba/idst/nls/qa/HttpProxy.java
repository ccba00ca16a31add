/*
 * Stand-in for com.alibaba.idst.nls.qa.HttpProxy of the Alibaba Cloud NLS question-answering client, which
 * cannot be had: it POSTs a JSON body signed with the caller's AccessKey, as Alibaba's "Dataplus" REST
 * signature: Authorization "Dataplus <accessKeyId>:<base64 HMAC-SHA1 over
 * method\naccept\nbase64(MD5(body))\ncontent-type\ndate>". It gives the reply text; when the request
 * fails it gives {"status":<HTTP code or -1>,"message":"..."}, which QaClient reads as an error.
 */
package com.alibaba.idst.nls.qa;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpProxy {

	private static final String ACCEPT = "application/json";
	private static final String CONTENT_TYPE = "application/json";

	public static String sendRequest(String url, String body, String accessKeyId, String accessKeySecret) {
		HttpURLConnection connection = null;
		try {
			byte[] bodyBytes = body.getBytes("UTF-8");
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			String date = format.format(new Date());
			String bodyMd5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(bodyBytes), Base64.NO_WRAP);
			String stringToSign = "POST\n" + ACCEPT + "\n" + bodyMd5 + "\n" + CONTENT_TYPE + "\n" + date;
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
			String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")), Base64.NO_WRAP);

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Accept", ACCEPT);
			connection.setRequestProperty("Content-Type", CONTENT_TYPE);
			connection.setRequestProperty("Date", date);
			connection.setRequestProperty("Authorization", "Dataplus " + accessKeyId + ":" + signature);
			OutputStream os = connection.getOutputStream();
			os.write(bodyBytes);
			os.close();

			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return error(code, "HTTP " + code + " " + connection.getResponseMessage());
			}
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				reply.write(buffer, 0, length);
			}
			is.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return error(-1, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String error(int status, String message) {
		JSONObject object = new JSONObject();
		object.put("status", status);
		object.put("message", message);
		return object.toJSONString();
	}
}
