/*
 * Robolectric tests of MainActivity's helper calls: brightness on the 0-255 scale, CPU figures
 * read from system files, and shares that go only to apps the package manager knows. Results are
 * checked against what the tests read from the same files, against toasts, and against the intents
 * the activity started.
 */
package com.renlenix.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * Reads a whole file, trimmed, or "N/A" when it cannot be read, the same fallback CpuManager
	 * uses. The comparisons therefore also hold on machines without these files.
	 */
	private static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path))).trim();
		} catch (IOException e) {
			return "N/A";
		}
	}

	@Test
	public void brightnessIsTheWindowsOnceSetElseTheSystems() {
		MainActivity a = UnityHost.start();
		// The window has no brightness of its own yet, so the first report is the system's 77.
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
		a.GetCurrentBrightness();
		a.SetBrightness(128);
		assertEquals(128 / 255f, a.getWindow().getAttributes().screenBrightness, 0);
		assertEquals("设置当前亮度128", ShadowToast.getTextOfLatestToast());
		// After SetBrightness(128), the window holds 128/255, and the report rounds that back to
		// 128.
		a.GetCurrentBrightness();
		assertEquals(List.of("Main Camera.getBrightness: 77", "Main Camera.getBrightness: 128"), UnityHost.received());
	}

	@Test
	public void cpuFiguresComeFromTheSystem() {
		MainActivity a = UnityHost.start();
		String cpu0 = "/sys/devices/system/cpu/cpu0/cpufreq/";
		assertEquals(read(cpu0 + "cpuinfo_max_freq"), a.GetMaxCpuFreq());
		assertEquals(read(cpu0 + "cpuinfo_min_freq"), a.GetMinCpuFreq());
		assertEquals(read(cpu0 + "scaling_cur_freq"), a.GetCurCpuFreq());
		// "N/A" is allowed only when cpuinfo has none of the three keys. Otherwise some line of
		// those keys must end with exactly the reported name.
		String keys = "(?m)^(Hardware|model name|Processor)\\s*: ";
		String name = a.GetCpuName();
		String cpuinfo = read("/proc/cpuinfo");
		assertTrue(name.equals("N/A") ? !Pattern.compile(keys).matcher(cpuinfo).find()
				: Pattern.compile(keys + Pattern.quote(name) + "$").matcher(cpuinfo).find());
	}

	@Test
	public void sharesGoToTheInstalledApps() {
		MainActivity a = UnityHost.start();
		// Registers the two WeChat share activities and the QZone one, so the install check finds
		// them. QQ stays unregistered.
		for (String activity : new String[] { "com.tencent.mm/.ui.tools.ShareImgUI", "com.tencent.mm/.ui.tools.ShareToTimeLineUI",
				"com.qzone/com.qzonex.module.operation.ui.QZonePublishMoodActivity" })
			shadowOf(a.getPackageManager()).addActivityIfNotPresent(ComponentName.unflattenFromString(activity));
		// Type 0 sends the image to WeChat's image screen, with the file URI as the stream and the
		// title. Type 1 goes to the timeline as text/plain. Type 2 finds no QQ and shows a toast.
		// Type 3 goes to QZone.
		a.onShare(0, "Title", "Text", "/sdcard/shot.png");
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Title", share.getStringExtra(Intent.EXTRA_TITLE));
		a.onShare(1, "Title", "Text", "/sdcard/shot.png");
		share = shadowOf(a).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI/text/plain", share.getComponent().getClassName() + "/" + share.getType());
		a.onShare(2, "Title", "Text", "/sdcard/shot.png");
		assertEquals("您还没有安装QQ！", ShadowToast.getTextOfLatestToast());
		a.onShare(3, "Title", "Text", "/sdcard/shot.png");
		assertEquals("com.qzone", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}
}
