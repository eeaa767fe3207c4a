/*
 * Robolectric tests of the calls the game makes into MainActivity: confirm dialogs and their
 * callbacks, toast, clipboard, bitmap encoding, the Lua bridge, the scheduled restart, and the
 * edit box. Callbacks go to the current default game object, "Main Camera" unless a test sets
 * another. They are read back through UnityHost.received, and dialogs are answered with
 * UnityHost.tap.
 */
package com.renlenix.union;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.renlenix.union.UnityHost.received;
import static com.renlenix.union.UnityHost.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tools.Cocos2dxEditBoxDialog;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	/**
	 * The tail of every confirm callback; the answer follows the newline, 1 for the positive
	 * button and 0 for the negative.
	 */
	private static final String CONFIRM = ".callback_showConfirm: buy\n";

	@Test
	public void confirmAnswersTheDefaultCallbackObject() {
		MainActivity a = UnityHost.start();
		a.showConfirm("Buy", "Sure?", "OK", "Cancel", "buy");
		assertEquals("Buy / Sure?", UnityHost.dialog());
		tap(BUTTON_POSITIVE);
		a.showConfirm("Buy", "Sure?", "OK", "Cancel", "buy");
		// Back must not close the confirm dialog; it stays showing until a button is tapped.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(BUTTON_NEGATIVE);
		// Callbacks after this go to "Hud", as the last expected message shows.
		a.setDefaultCallbackGameObj("Hud");
		a.showConfirm("Buy", "Sure?", "OK", "Cancel", "buy");
		tap(BUTTON_POSITIVE);
		assertEquals(List.of("Main Camera" + CONFIRM + "1", "Main Camera" + CONFIRM + "0", "Hud" + CONFIRM + "1"), received());
	}

	@Test
	public void toastClipboardAndBitmap() {
		MainActivity a = UnityHost.start();
		a.toast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		a.CopyTextToPhone("copied");
		assertEquals("copied", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		byte[] png = MainActivity.bmpToByteArray(bmp, false);
		// The first four bytes are the PNG signature. The second argument decides whether the
		// source bitmap is recycled.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		assertFalse(bmp.isRecycled());
		MainActivity.bmpToByteArray(bmp, true);
		assertTrue(bmp.isRecycled());
	}

	@Test
	public void luaBridgeCallsByNameAndReportsFailures() {
		MainActivity a = UnityHost.start();
		// A method is named and its arguments passed as a JSON array. "[2,3]" gives "5", and
		// TestFun also sends a HandleNativeCall message. Blank or null arguments give a fixed
		// message.
		assertEquals("5", a.CallByLua("TestFun", "[2,3]"));
		assertEquals(List.of("Main Camera.HandleNativeCall: [\"testLuaEvent\",\"haha...\"]"), received());
		assertEquals("no any argument pass", a.CallByLua("TestFun2", " "));
		assertEquals("no any argument pass", a.CallByLua("TestFun2", null));
		assertEquals(Environment.getExternalStorageDirectory().toString(), a.CallByLua("GetEnvironmentPath", ""));
		// Failures come back as text starting with "!!": an unknown name gives the missing
		// method's signature, which takes a JSONArray; malformed JSON gives a parse error; a short
		// array gives the index error.
		assertEquals("!!com.renlenix.union.MainActivity.Nope(org.json.JSONArray)", a.CallByLua("Nope", "[]"));
		assertTrue(a.CallByLua("TestFun", "[2,").startsWith("!!"));
		assertEquals("!!Index 1 out of range [0..1)", a.CallByLua("TestFun", "[2]"));
	}

	@Test
	public void restartSchedulesTheLaunchIntent() {
		MainActivity a = UnityHost.start();
		// This security manager allows everything but exit, so System.exit throws instead of
		// ending the test JVM. The test expects restartGame to return -1 rather than let that
		// exception through.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		long now = System.currentTimeMillis();
		int result;
		try {
			result = a.restartGame(1000);
		} finally {
			// The security manager is removed in finally so that later code can exit normally even
			// if the call failed.
			System.setSecurityManager(null);
		}
		assertEquals(-1, result);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// The restart alarm must fall within 500 ms of one second from the call, and its pending
		// intent must open MainActivity.
		assertTrue(Math.abs(alarm.triggerAtTime - now - 1000) < 500);
		assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void editBoxReportsTypingDoneTouchesAndCancels() {
		MainActivity a = UnityHost.start();
		a.showeditBox("abc", "10", "100", "200", "20", "300", "50", "1");
		ShadowLooper.idleMainLooper();
		Cocos2dxEditBoxDialog box = (Cocos2dxEditBoxDialog) ShadowDialog.getLatestDialog();
		EditText field = (EditText) ((LinearLayout) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) field.getLayoutParams();
		// These are the text field's margins expected for the box's position and size arguments.
		assertEquals("80,140", place.leftMargin + "," + place.topMargin);
		field.setText("abcd");
		// Done sends UpdateHalfKB and then CloseHalfKB with the typed text, and dismisses the box.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(box.isShowing());
		a.showeditBox("xyz", "10", "100", "200", "20", "300", "50", "1");
		ShadowLooper.idleMainLooper();
		// Showing the box again reuses the same dialog and reports the new text through
		// UpdateHalfKB.
		assertSame(box, ShadowDialog.getLatestDialog());
		// A touch on the box at (5,7) is reported as OnInputClick "5_7".
		box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 7, 0));
		a.hideditBoxMessage();
		// A non-numeric size, "x", cancels the input and shows the NumberFormatException message
		// as a toast.
		a.showeditBox("abc", "10", "x", "200", "20", "300", "50", "1");
		assertEquals(List.of("Main Camera.UpdateHalfKB: abcd", "Main Camera.CloseHalfKB: abcd", "Main Camera.UpdateHalfKB: xyz",
				"Main Camera.OnInputClick: 5_7", "Main Camera.CanelInput: ", "Main Camera.CanelInput: "), received());
		assertEquals("For input string: \"x\"", ShadowToast.getTextOfLatestToast());
		// Any input mode with the single-line option: the keyboard's Enter finishes instead of adding a line.
		Cocos2dxEditBoxDialog any = new Cocos2dxEditBoxDialog(a, "", "abc", 0, 1, 0, 10, 100, 200, 20, 300, 50, 1);
		any.show();
		EditorInfo keyboard = new EditorInfo();
		// Building an input connection fills in the keyboard options the field asks for.
		UnityHost.find(any.getWindow().getDecorView(), EditText.class, null).onCreateInputConnection(keyboard);
		assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
	}
}
