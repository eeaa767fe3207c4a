package com.renlenix.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Debug;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's part, for a run by hand: starts MainActivity under Robolectric on a device with
 * what every phone has, then reads the game's calls from standard input, one a line: a public
 * MainActivity method's name and its arguments, separated by '|'. After each call it prints what
 * the method returns, what the game received, and the latest toast or dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/** The microphone hears silence instead of a tone while this is set. */
	static volatile boolean silentMicrophone;

	static MainActivity start() {
		return launch().get();
	}

	static ActivityController<MainActivity> launch() {
		device();
		UnityUtils.setDefaultCallbackGameObj("Main Camera");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		return controller;
	}

	static void device() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		// An AMR-NB encoder: each 320-byte PCM frame gives one 32-byte AMR 12.2 frame.
		MediaFormat amr = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb.encoder").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(amr)
						.setIsEncoder(true).build()).build());
		ShadowMediaCodec.addEncoder("amrnb.encoder", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
			for (; in.remaining() >= 320; in.position(in.position() + 320)) {
				out.put((byte) 0x3C);
				for (int i = 1; i < 32; i++)
					out.put(in.get(in.position() + i * 10));
			}
		}));
		// A microphone that hears a 440 Hz tone and delivers it at its real rate.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			long samples;

			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				int rate = record.getSampleRate();
				for (int i = 0; i + 1 < size; i += 2, samples++) {
					int v = silentMicrophone ? 0 : (int) (8000 * Math.sin(2 * Math.PI * 440 * samples / rate));
					buffer[offset + i] = (byte) v;
					buffer[offset + i + 1] = (byte) (v >> 8);
				}
				try {
					Thread.sleep(size * 1000L / 2 / rate);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		// Media info for the AMR files that MediaPlayer opens: 20 ms a 32-byte frame.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			File file = new File((String) ReflectionHelpers.getField(source, "dataSource"));
			return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) (file.length() - 6) / 32 * 20, 0) : null;
		});
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = kB("/proc/meminfo", "MemAvailable") * 1024;
		ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		shadowOf(am).setMemoryInfo(memory);
	}

	/** A "Key: N kB" figure of a /proc file. */
	static long kB(String file, String key) {
		try {
			Matcher m = Pattern.compile("(?m)^" + key + ":\\s+(\\d+)").matcher(new String(Files.readAllBytes(Paths.get(file))));
			return m.find() ? Long.parseLong(m.group(1)) : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	/** Process memory as the phone reports it, from this process's /proc/self/smaps_rollup. */
	@Implements(ActivityManager.class)
	public static class DeviceActivityManager extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPss = (int) kB("/proc/self/smaps_rollup", "Pss");
				infos[i].otherPrivateDirty = (int) kB("/proc/self/smaps_rollup", "Private_Dirty");
				infos[i].otherSharedDirty = (int) kB("/proc/self/smaps_rollup", "Shared_Dirty");
			}
			return infos;
		}
	}

	/** What the game received since the last look, "gameObject.method: message" each. */
	static List<String> received() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		ShadowLog.clear();
		return messages;
	}

	/** The latest alert dialog's title and message. */
	static String dialog() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage();
	}

	/** Taps a button of the latest alert dialog and lets the main looper run. */
	static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The first view of a type in a view tree, with the given text unless that is null. */
	static <T extends TextView> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Does what a line of the player's touch says: "tap|LABEL" taps the button that shows LABEL, of
	 * the dialog on screen or else of the activity; "type|TEXT" types TEXT into the text field of the
	 * dialog on screen and presses the keyboard's Done. False for any other line.
	 */
	static boolean touch(Activity activity, String line) {
		String[] parts = line.split("\\|", 2);
		if (parts.length < 2 || !parts[0].equals("tap") && !parts[0].equals("type"))
			return false;
		View screen = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				screen = dialog.getWindow().getDecorView();
		if (parts[0].equals("tap")) {
			Button button = screen == null ? null : find(screen, Button.class, parts[1]);
			if (button == null)
				button = find(activity.getWindow().getDecorView(), Button.class, parts[1]);
			if (button == null)
				throw new NoSuchElementException("no button " + parts[1]);
			button.performClick();
		} else {
			EditText field = screen == null ? null : find(screen, EditText.class, null);
			if (field == null)
				throw new NoSuchElementException("no text field on screen");
			field.append(parts[1]);
			field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		return true;
	}

	/** Calls the public MainActivity method that a line names, with the line's arguments. */
	static Object call(MainActivity activity, String line) throws Exception {
		String[] parts = line.split("\\|", -1);
		for (Method m : MainActivity.class.getMethods()) {
			if (!m.getName().equals(parts[0]) || m.getParameterCount() != parts.length - 1)
				continue;
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) {
				Class<?> type = m.getParameterTypes()[i];
				String s = parts[i + 1];
				args[i] = type == int.class ? Integer.parseInt(s) : type == long.class ? Long.parseLong(s)
						: type == float.class ? Float.parseFloat(s) : type == boolean.class ? Boolean.parseBoolean(s) : s;
			}
			try {
				return m.invoke(activity, args);
			} catch (InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		}
		throw new NoSuchMethodException(parts[0] + " with " + (parts.length - 1) + " arguments");
	}

	@Test
	public void run() throws Exception {
		MainActivity activity = start();
		// Standard input is read on its own thread, so the main looper runs while a line is awaited.
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line.trim());
			} catch (IOException e) {
				System.out.println("error: " + e);
			}
		});
		reader.start();
		Toast toast = null;
		Dialog dialog = null;
		// The main looper's clock moves on by the real time between looks, as a phone's would.
		long looked = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
		while (reader.isAlive() || !lines.isEmpty()) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			try {
				Object result = line == null || line.isEmpty() || touch(activity, line) ? null : call(activity, line);
				if (result != null)
					System.out.println("returned: " + result);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			long now = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
			ShadowLooper.idleMainLooper(now - looked, TimeUnit.MILLISECONDS);
			looked = now;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SsjjFNSDK"))
				System.out.println("platform logged " + item.msg);
			for (String message : received())
				System.out.println("game received " + message);
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (ShadowDialog.getLatestDialog() != dialog) {
				dialog = ShadowDialog.getLatestDialog();
				boolean alert = dialog == ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog: " + (alert ? dialog() : dialog.getClass().getSimpleName()));
			}
		}
	}
}
