/*
 * Stand-in for com.alibaba.idst.nls.internal.protocol.NlsRequestAuth of the Alibaba Cloud NLS Android SDK,
 * which cannot be had. Only what RawJsonText.createGson registers: Headers, the authorization headers of a
 * request, written by AuthHeadersSerializer as one JSON object of strings (header -> value).
 */
package com.alibaba.idst.nls.internal.protocol;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class NlsRequestAuth {

	public static class Headers {
		private final Map<String, String> headers = new LinkedHashMap<String, String>();

		public void put(String name, String value) {
			headers.put(name, value);
		}

		public static class AuthHeadersSerializer implements JsonSerializer<Headers> {
			@Override
			public JsonElement serialize(Headers src, Type typeOfSrc, JsonSerializationContext context) {
				JsonObject object = new JsonObject();
				for (Map.Entry<String, String> header : src.headers.entrySet()) {
					object.addProperty(header.getKey(), header.getValue());
				}
				return object;
			}
		}
	}
}
