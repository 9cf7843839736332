/*
 * Classifies a string as a JSON object, a JSON array or neither, either by parsing its first value
 * or by checking only its first character.
 */
package com.telnorix.datautils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonTypeUtils {
	public enum JsonType {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	public static JsonType getJsonTypeByTokener(String content) {
		JsonType jsonType;
		if (TextUtils.isEmpty(content)) {
			jsonType = JsonType.JSON_TYPE_ERROR;
		} else {
			try {
				// nextValue skips leading whitespace and reads only the first value, so a bare
				// number such as 42 or a quoted string gives JSON_TYPE_ERROR.
				Object json = new JSONTokener(content).nextValue();
				if (json instanceof JSONObject) {
					jsonType = JsonType.JSON_TYPE_OBJECT;
				} else if (json instanceof JSONArray) {
					jsonType = JsonType.JSON_TYPE_ARRAY;
				} else {
					jsonType = JsonType.JSON_TYPE_ERROR;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jsonType = JsonType.JSON_TYPE_ERROR;
			}
		}
		return jsonType;
	}

	public static JsonType getJSONType(String str) {
		JsonType jsonType;
		if (TextUtils.isEmpty(str)) {
			jsonType = JsonType.JSON_TYPE_ERROR;
		} else {

			// Only the first character is checked, so "{oops" counts as an object while " {}" with
			// a leading space is an error.
			final char[] strChar = str.substring(0, 1).toCharArray();

			final char firstChar = strChar[0];

			if (firstChar == '{')

			{
				jsonType = JsonType.JSON_TYPE_OBJECT;
			} else if (firstChar == '[')

			{
				jsonType = JsonType.JSON_TYPE_ARRAY;
			} else

			{
				jsonType = JsonType.JSON_TYPE_ERROR;
			}

		}
		return jsonType;
	}
}
