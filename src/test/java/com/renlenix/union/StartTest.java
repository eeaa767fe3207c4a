/*
 * Robolectric tests of MainActivity's state right after start and of the WeChat entry activity.
 * After start, the screen is kept on, immersive mode is on, connectivity and battery receivers are
 * registered, and the version and platform figures are reported. The entry activity must be
 * declared exported and must finish as soon as it is created.
 */
package com.renlenix.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;

import com.brarorex.ttfd.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsWithScreenOnImmersiveReceiversAndThePlatformFigures() {
		MainActivity a = UnityHost.start();
		// Screen-on and sticky immersive flags are set during startup, before any call from the
		// game.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Both receivers are registered with the application, so matching broadcasts reach the
		// activity.
		assertFalse(app.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		assertFalse(app.getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
		// Version code and name come from the package; the platform id and tag match FNConfig's
		// values.
		assertEquals("1", a.getVersionCode());
		assertEquals("1.0", a.getVersionName());
		assertTrue(a.isSDKEnabled());
		assertEquals("274", a.getPlatformId());
		assertEquals("4399jm", a.getPlatformTag());
	}

	@Test
	public void wechatEntryIsDeclaredExportedAndHandled() throws Exception {
		// The entry activity is looked up under the com.brarorex.ttfd package and must be
		// exported. Created on its own, it is expected to finish immediately.
		ComponentName entry = new ComponentName("com.brarorex.ttfd", WXEntryActivity.class.getName());
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
	}
}
