/*
 * Robolectric tests of the platform SDK flows that MainActivity drives: the app version check, SDK
 * initialization and its retry, login, account switching, the assistant button, event logging and
 * the exit prompt. The network is changed through the application's ConnectivityManager, and the
 * activity reads it as well. Answers to the game are read with UnityHost.received, dialogs with
 * UnityHost.dialog, and SDK calls from the "SsjjFNSDK" log tag.
 */
package com.renlenix.union;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.renlenix.union.UnityHost.dialog;
import static com.renlenix.union.UnityHost.received;
import static com.renlenix.union.UnityHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
	/**
	 * The start of every version-check callback; the result code follows.
	 */
	private static final String VERSION = "Main Camera.callback_checkAppVersion: ";
	/**
	 * Taken from the application, so the network can be changed before the activity exists.
	 */
	private final ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	private final ShadowConnectivityManager net = shadowOf(cm);

	/**
	 * The login dialog's view is a single text field: the account is typed into it and OK is
	 * tapped.
	 */
	private static void signIn(String account) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
		tap(BUTTON_POSITIVE);
	}

	@Test
	public void checkAppVersionAnswersByTheNetwork() {
		MainActivity a = UnityHost.start();
		// Online, the check is expected to answer 0; offline, 5.
		a.checkAppVersion();
		net.setActiveNetworkInfo(null);
		a.checkAppVersion();
		assertEquals(List.of(VERSION + "0", VERSION + "5"), received());
	}

	@Test
	public void failedInitRetriesAndThenRunsTheWaitingVersionCheck() {
		// The connected network is kept so it can be restored before the retry.
		NetworkInfo online = cm.getActiveNetworkInfo();
		net.setActiveNetworkInfo(null);
		MainActivity a = UnityHost.start();
		assertEquals("提示 / SDK初始化失败", dialog());
		a.checkAppVersion();
		// While initialization has failed, the version check is held and sends nothing.
		assertEquals(List.of(), received());
		a.exit();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		net.setActiveNetworkInfo(online);
		// Tapping the dialog's positive button retries initialization, now online. The held
		// version check then answers 0.
		tap(BUTTON_POSITIVE);
		assertEquals(List.of(VERSION + "0"), received());
	}

	@Test
	public void loginGivesTheUserOrARetryDialog() {
		MainActivity a = UnityHost.start();
		a.login();
		signIn("alice");
		a.login();
		signIn("alice");
		List<String> logins = received();
		String pattern = "Main Camera.callback_login: \\{name = 'alice',uid = '[-0-9a-f]+',ext = '[-0-9a-f]+'\\}";
		assertTrue(logins.get(0).matches(pattern));
		// The same account gets the same uid at each login, but a different ext.
		assertEquals(logins.get(0).split("'")[3], logins.get(1).split("'")[3]);
		assertNotEquals(logins.get(0).split("'")[5], logins.get(1).split("'")[5]);
		a.login();
		// Cancelling shows a notice, and its OK opens the login again. A blank account is refused
		// with a prompt to enter one.
		tap(BUTTON_NEGATIVE);
		assertEquals("提示 / 登录已取消", dialog());
		tap(BUTTON_POSITIVE);
		signIn(" ");
		assertEquals("提示 / 请输入账号", dialog());
	}

	@Test
	public void switchUserAndTheAssistantsLogout() {
		MainActivity a = UnityHost.start();
		a.switchUser();
		signIn("bob");
		assertTrue(received().get(0).startsWith("Main Camera.callback_switchUser: {name = 'bob',uid = '"));
		a.showAssistant();
		ViewGroup content = a.findViewById(android.R.id.content);
		// The assistant is added as the second child of the content view. Clicking it logs out and
		// shows a notice, and OK ends the process.
		Button assistant = (Button) content.getChildAt(1);
		assertEquals("助手", assistant.getText());
		assistant.performClick();
		assertEquals("提示 / 用户登出成功", dialog());
		tap(BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		a.closeAssistant();
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void logTypesReachTheirSdkCallsInOrder() {
		MainActivity a = UnityHost.start();
		// Type 0 logs login finish with the uid; 1 the server select; 2 role creation; 3 entering
		// the game; 4 the role level. Type 9 is expected to make no call.
		for (String type : new String[] { "0", "1", "2", "3", "4", "9" })
			a.log(type, "u", "r", "n", "l", "s", "m");
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SsjjFNSDK"))
			calls.add(item.msg);
		assertEquals(List.of("logLoginFinish u", "logSelectServer l,n,s", "logCreateRole r,n,s,m",
				"logEnterGame r,n,l,s,m", "logRoleLevel l,s"), calls);
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		MainActivity a = UnityHost.start();
		a.onKeycodeBack();
		// The exit prompt has no title. Cancel leaves the process running, and OK kills it.
		assertEquals(" / 确定退出游戏吗？", dialog());
		tap(BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		a.onKeycodeBack();
		tap(BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
