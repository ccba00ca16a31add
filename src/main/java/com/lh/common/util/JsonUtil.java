package com.lh.common.util;

import com.google.gson.Gson;

/**
 * JSON to object binding (Gson: fields are filled by name, no setters needed).
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Parses a server reply body ({code, info, attach}) into the given result class.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// JSON.
		return gson.fromJson(json, clazz);
	}
}
