/*
 * Robolectric tests of MainActivity's device reports: network state and its change messages, the
 * phone info string, battery and Wi-Fi, the camera folder and media scan, the rotation setting and
 * edit box across the lifecycle, immersive mode and its timer, and memory figures. Each test
 * starts the activity through UnityHost, which fakes the battery and memory figures and names
 * "Main Camera" as the game object. Messages to the game are read with UnityHost.received, which
 * drains the "Unity" log tag, so each assertion sees only what arrived since the previous drain.
 */
package com.renlenix.union;

import static com.renlenix.union.UnityHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	/**
	 * Every system UI flag the decor view is expected to carry while immersive mode is on. With
	 * immersion disabled and the edit box open, the same set is expected without the sticky flag.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	/**
	 * Builds a connected NetworkInfo. The type name is written by reflection to "WIFI" or "MOBILE"
	 * because the activity's networkChange message carries that name.
	 */
	private static NetworkInfo network(int type, int subtype, boolean available) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, subtype, available, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		return info;
	}

	/**
	 * The shadow of the activity's ConnectivityManager, through which a test swaps the active
	 * network and the per-type network info.
	 */
	private static ShadowConnectivityManager net(MainActivity a) {
		return shadowOf(a.getSystemService(ConnectivityManager.class));
	}

	/**
	 * Turns auto-rotation on in system settings and notifies observers of that setting's URI. The
	 * main looper then runs so that any content observer fires before the test goes on.
	 */
	private static void rotate(MainActivity a) {
		Settings.System.putInt(a.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		a.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void networkStatusAndItsChanges() {
		MainActivity a = UnityHost.start();
		String status = "";
		// With no active network, the first change message is expected to carry an empty type
		// name.
		net(a).setActiveNetworkInfo(null);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		// Each step appends one digit from the activity and one from NetWork. "102132" means (1,0)
		// offline, (2,1) mobile with Wi-Fi unavailable, and (3,2) once Wi-Fi is available. The
		// third pair changes without any broadcast, so both figures must be read when they are
		// asked for.
		status += a.getNetworkStatus() + NetWork.getStatus();
		net(a).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, 0, true));
		net(a).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, 0, false));
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		status += a.getNetworkStatus() + NetWork.getStatus();
		net(a).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, 0, true));
		status += a.getNetworkStatus() + NetWork.getStatus();
		assertEquals("102132", status);
		// Only now does the second broadcast get delivered. The received list therefore holds two
		// messages, one per broadcast; the Wi-Fi change sent none.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Main Camera.networkChange: ", "Main Camera.networkChange: MOBILE"), received());
	}

	@Test
	public void phoneInfoFieldsAndTheirRules() {
		MainActivity a = UnityHost.start();
		ShadowTelephonyManager phone = shadowOf(a.getSystemService(TelephonyManager.class));
		phone.setDeviceId("860001");
		phone.setSimOperator("46001");
		net(a).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
		// Fields are device id | OS release | manufacturer and model | operator code | network
		// type. Here SIM "46001" gives 2 and EDGE gives "2G".
		assertEquals("860001|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + Build.MODEL + "|2|2G", a.getPhoneInfo());
		String operators = "";
		// Expected codes, in order: 46000→1, 46002→1, 46001→2, 46003→3, an unknown code→0, no SIM
		// operator→0.
		for (String code : new String[] { "46000", "46002", "46001", "46003", "46099", null }) {
			phone.setSimOperator(code);
			operators += a.getPhoneInfo().split("\\|")[3];
		}
		assertEquals("112300", operators);
		String types = "";
		// Expected types: Wi-Fi→"WIFI", GPRS→"2G", CDMA→"2G", LTE→"3G", no active network→"E".
		for (NetworkInfo info : new NetworkInfo[] { network(ConnectivityManager.TYPE_WIFI, 0, true),
				network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true),
				network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA, true),
				network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true), null }) {
			net(a).setActiveNetworkInfo(info);
			types += a.getPhoneInfo().split("\\|")[4] + ",";
		}
		assertEquals("WIFI,2G,2G,3G,E,", types);
		// A null device id and a missing phone-state permission both give "0.0.0" as the first
		// field.
		phone.setDeviceId(null);
		assertTrue(a.getPhoneInfo().startsWith("0.0.0|"));
		phone.setDeviceId("860001");
		phone.setReadPhoneStatePermission(false);
		assertTrue(a.getPhoneInfo().startsWith("0.0.0|"));
	}

	@Test
	public void batteryAndWifiReports() {
		MainActivity a = UnityHost.start();
		// Level 37 of scale 50 is reported as 74 percent, and the discharging status as 3. Both
		// pairs are expected twice: once from the receiver when the looper idles, and once from
		// firstGetBattery.
		a.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
		ShadowLooper.idleMainLooper();
		a.firstGetBattery();
		// The report joins SSID, link speed and RSSI with ':'. The SSID comes back quoted, so the
		// expected text is "\"home\"":72:-55.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("home");
		shadowOf(wifi).setLinkSpeed(72);
		shadowOf(wifi).setRssi(-55);
		shadowOf(a.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		a.getWifiInfo();
		assertEquals(List.of("Main Camera.batteryChange: 74", "Main Camera.batteryStateChange: 3", "Main Camera.batteryChange: 74",
				"Main Camera.batteryStateChange: 3", "Main Camera.setWifiInfo: \"home\":72:-55"), received());
	}

	@Test
	public void galleryPathAndScan() {
		MainActivity a = UnityHost.start();
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), a.getCameraPath());
		File shot = new File(a.getCameraPath(), "shot.png");
		a.RefreshGalleryForFile(shot.getPath());
		List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE + " file://" + shot.getPath(), scan.getAction() + " " + scan.getData());
	}

	@Test
	public void lifecycleRotationAndTheEditBox() {
		// The controller lets the test step the activity through pause, stop, restart, new intent
		// and destroy.
		ActivityController<MainActivity> c = UnityHost.launch();
		MainActivity a = c.get();
		// Auto-rotation is off before the first change, so the setting reads "No".
		assertEquals("No", a.GetRotationSetting());
		a.showeditBox("abc", "10", "100", "200", "20", "300", "50", "1");
		ShadowLooper.idleMainLooper();
		c.pause().stop();
		rotate(a);
		c.restart().resume().newIntent(new Intent());
		rotate(a);
		c.pause().stop().destroy();
		// The edit box's cancel message comes before the rotation callback, so it is sent by the
		// first stop or the restart, not by the final destroy. Two rotation changes, one made
		// while stopped and one while resumed, give a single "Yes" callback.
		assertEquals(List.of("Main Camera.CanelInput: ", "Main Camera.RotateSetChangeCallBack: Yes"), received());
	}

	@Test
	public void immersiveModeAndItsTimer() {
		MainActivity a = UnityHost.start();
		View decor = a.getWindow().getDecorView();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
		decor.setSystemUiVisibility(0);
		// After the flags are cleared, the timer is expected to restore them within 500 ms. Once
		// EndNavHideTimer runs, 2000 ms pass without them coming back.
		a.StartNavHideTimer(500);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
		a.EndNavHideTimer();
		decor.setSystemUiVisibility(0);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(0, decor.getSystemUiVisibility());
		// With immersion off, opening the edit box sets every flag but the sticky one, and hiding
		// it clears them all.
		a.SetEnableImeersionModel(false);
		a.showeditBox("abc", "10", "100", "200", "20", "300", "50", "1");
		ShadowLooper.idleMainLooper();
		assertEquals(IMMERSIVE & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
		a.hideditBoxMessage();
		ShadowLooper.idleMainLooper();
		assertEquals(0, decor.getSystemUiVisibility());
	}

	@Test
	public void memoryFigures() {
		MainActivity a = UnityHost.start();
		// Free memory is reported in MB: the kB figure of MemAvailable divided by 1024, within 64
		// MB because the figure drifts between the two reads.
		assertEquals(UnityHost.kB("/proc/meminfo", "MemAvailable") / 1024, Long.parseLong(a.GetFreeMem()), 64);
		String rollup = "/proc/self/smaps_rollup";
		// Each process figure is in kB from smaps_rollup. The allowed error is a quarter of the
		// current value, because the figure is read again when the activity asks for it.
		assertEquals(UnityHost.kB(rollup, "Pss"), a.GetTotalPssMem(), UnityHost.kB(rollup, "Pss") / 4.0);
		assertEquals(UnityHost.kB(rollup, "Private_Dirty"), a.GetTotalPrivateDirtyMem(), UnityHost.kB(rollup, "Private_Dirty") / 4.0);
		assertEquals(UnityHost.kB(rollup, "Shared_Dirty"), a.GetTotalSharedDirtyMem(), UnityHost.kB(rollup, "Shared_Dirty") / 4.0);
	}
}
