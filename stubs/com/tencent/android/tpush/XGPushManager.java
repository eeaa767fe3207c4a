/*
 * Registration completes at once with a token made on the device, whereas the real push client
 * gets its token from the push server asynchronously.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push service's client: registration, account binding and tags are kept on
 * the device (XGPushConfig's SharedPreferences); no push server is reached.
 */
public class XGPushManager {
	public static void registerPush(Context context) {
		SharedPreferences prefs = XGPushConfig.prefs(context);
		if (!prefs.contains("token"))
			prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
	}

	public static void registerPush(Context context, String account) {
		registerPush(context);
		XGPushConfig.prefs(context).edit().putString("account", account).apply();
	}

	public static void unregisterPush(Context context) {
		XGPushConfig.prefs(context).edit().remove("token").remove("account").apply();
	}

	public static void setTag(Context context, String tagName) {
		editTags(context, tagName, true);
	}

	public static void deleteTag(Context context, String tagName) {
		editTags(context, tagName, false);
	}

	private static void editTags(Context context, String tagName, boolean add) {
		SharedPreferences prefs = XGPushConfig.prefs(context);
		Set<String> tags = new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
		if (add)
			tags.add(tagName);
		else
			tags.remove(tagName);
		prefs.edit().putStringSet("tags", tags).apply();
	}
}
