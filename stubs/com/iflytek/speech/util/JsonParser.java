package com.iflytek.speech.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Replacement for the speech cloud's result helper: reads the text out of a result JSON. */
public class JsonParser {
	/** The first candidate word (cw[0].w) of each ws entry, in order; "" for JSON it can't read. */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++)
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
		} catch (JSONException e) {
			return "";
		}
		return text.toString();
	}
}
