/*
 * Stand-in for com.alibaba.idst.nls.internal.protocol.NlsResponse of the Alibaba Cloud NLS Android SDK,
 * which cannot be had: a reply of the speech service. Its fields are not known here, so it keeps the
 * reply's JSON object as it came; NlsResponseDeserializer (registered by RawJsonText.createGson) builds it.
 */
package com.alibaba.idst.nls.internal.protocol;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NlsResponse {

	private final JsonObject json;

	public NlsResponse(JsonObject json) {
		this.json = json;
	}

	public JsonObject getJson() {
		return json;
	}

	public static class NlsResponseDeserializer implements JsonDeserializer<NlsResponse> {
		@Override
		public NlsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			if (!json.isJsonObject()) {
				throw new JsonParseException("NLS reply is not a JSON object: " + json);
			}
			return new NlsResponse(json.getAsJsonObject());
		}
	}
}
