package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the push service's client settings: the push server can't be reached, so the
 * device's token is made here and kept in the app's SharedPreferences.
 */
public class XGPushConfig {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
	}

	/** The kept token, or "" while the device is not registered. */
	public static String getToken(Context context) {
		return prefs(context).getString("token", "");
	}
}
