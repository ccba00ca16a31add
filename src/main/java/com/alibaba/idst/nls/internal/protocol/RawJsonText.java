package com.alibaba.idst.nls.internal.protocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This allows for processing data inside of JSON that is already valid JSON, so that when
 * gson encounters it, instead of writing the JSON to the stream as a string, the valid
 * JSON is written to the stream directly.
 */

public class RawJsonText {
	public String text = null;
	
	public RawJsonText(String valid_json_data) {
		this.text = valid_json_data;
	}
	
	/**
	 * Return a Gson reference that is properly set up for processing data to/from the
	 * JSON used in the protocol 
	 */
	public static Gson createGson()
	{
		return createGson(false);
	}
	/**
	 * prettyPrint is a boxed Boolean, so passing null throws NullPointerException when the if
	 * below unboxes it.
	 */
	public static Gson createGson(Boolean prettyPrint)
	{
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		
		// Register the protocol's serializers/deserializers
		builder.registerTypeAdapter(NlsResponse.class, new NlsResponse.NlsResponseDeserializer());
		// Without this adapter Gson would write a RawJsonText as an object with a quoted "text"
		// string, not the embedded JSON.
		builder.registerTypeAdapter(RawJsonText.class, new RawJsonDataSerializer());
		
		builder.registerTypeAdapter(NlsRequest.RequestSet.class, new NlsRequest.RequestSet.RequestSetSerializer());
		builder.registerTypeAdapter(NlsRequestAuth.Headers.class, new NlsRequestAuth.Headers.AuthHeadersSerializer());
		
		if (prettyPrint) 
		{
			builder.setPrettyPrinting();
		}
		
		return builder.create();
	}
	

	/**
	 * Writes the stored text to the stream as a parsed JSON object rather than as a string.
	 */
	static private class RawJsonDataSerializer implements JsonSerializer<RawJsonText> 
	{
		@Override
		public JsonElement serialize(RawJsonText src, Type typeOfSrc,
				JsonSerializationContext context) 
		{
			JsonParser parser = new JsonParser();
			// The text must parse as a JSON object; an array, a primitive or malformed text throws
			// here during serialization.
			return parser.parse(src.text).getAsJsonObject();
		}
	}

}
