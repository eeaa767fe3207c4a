package com.renlenix.union;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallHelper {
	/**
	 * True when the package manager knows that activity of that package, so a share can be
	 * started there.
	 */
	public static boolean isInstalled(Context context, String packageName, String activityName) {
		try {
			context.getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
