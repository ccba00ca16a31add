/*
 * Stand-in for com.alibaba.idst.nls.internal.protocol.NlsRequest of the Alibaba Cloud NLS Android SDK,
 * which cannot be had. Only what RawJsonText.createGson registers: RequestSet, the named parts of a
 * request, written by RequestSetSerializer as one JSON object (name -> part).
 */
package com.alibaba.idst.nls.internal.protocol;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class NlsRequest {

	public static class RequestSet {
		private final Map<String, Object> parts = new LinkedHashMap<String, Object>();

		public void put(String name, Object part) {
			parts.put(name, part);
		}

		public static class RequestSetSerializer implements JsonSerializer<RequestSet> {
			@Override
			public JsonElement serialize(RequestSet src, Type typeOfSrc, JsonSerializationContext context) {
				JsonObject object = new JsonObject();
				for (Map.Entry<String, Object> part : src.parts.entrySet()) {
					object.add(part.getKey(), context.serialize(part.getValue()));
				}
				return object;
			}
		}
	}
}
