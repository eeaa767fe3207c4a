package tools;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness on Android's 0-255 scale: the activity window's own setting, or the system's
 * when the window has none.
 */
public class BrightnessTools {

	public static void setBrightness(Activity activity, int value) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = value / 255f;
		activity.getWindow().setAttributes(lp);
	}

	public static int getScreenBrightness(Activity activity) {
		float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
		// A negative value means the window follows the system setting.
		if (windowBrightness >= 0) {
			return Math.round(windowBrightness * 255);
		}
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
	}
}
