package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the speech cloud's set-up: there is no cloud account to sign in to here. */
public class SpeechUtility {
	private static SpeechUtility utility;

	public static SpeechUtility createUtility(Context context, String params) {
		if (utility == null)
			utility = new SpeechUtility();
		return utility;
	}
}
