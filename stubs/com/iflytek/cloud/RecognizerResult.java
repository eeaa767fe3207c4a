package com.iflytek.cloud;

/** Stand-in for the speech cloud's recognition result: the result JSON as text. */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
