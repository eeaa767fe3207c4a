package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the platform SDK (sign-in, updates, statistics): no platform server is reached.
 * Sign-in is a local dialog, the uid is derived from the account and each login gets a fresh
 * token; statistics are logged under the tag "SsjjFNSDK"; there is no update server.
 */
public class SsjjFNSDK {
	private static final String TAG = "SsjjFNSDK";
	private static final SsjjFNSDK instance = new SsjjFNSDK();
	private Activity activity;
	private SsjjFNUserListener userListener;
	private Button floatBar;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		this.activity = activity;
		// The platform fetches its settings online.
		if (hasNetwork(activity))
			listener.onSucceed();
		else
			listener.onFailed("网络不可用");
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	public void login(Activity activity) {
		showLoginDialog(activity, false);
	}

	public void switchUser(Activity activity) {
		showLoginDialog(activity, true);
	}

	public void logout(Activity activity) {
		userListener.onLogout();
	}

	public boolean isSurportFunc(String tag) {
		return Arrays.asList(SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showFloatBar,
				SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_showPlatformExitDialog).contains(tag);
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		if (hasNetwork(activity))
			listener.onNotNewVersion();
		else
			listener.onNetWorkError();
	}

	public void logLoginFinish(String suid) {
		Log.i(TAG, "logLoginFinish " + suid);
	}

	public void logSelectServer(String roleLevel, String roleName, String serverId) {
		Log.i(TAG, "logSelectServer " + roleLevel + "," + roleName + "," + serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		Log.i(TAG, "logCreateRole " + roleId + "," + roleName + "," + serverId + "," + serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		Log.i(TAG, "logEnterGame " + roleId + "," + roleName + "," + roleLevel + "," + serverId + "," + serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		Log.i(TAG, "logRoleLevel " + roleLevel + "," + serverId);
	}

	public void showFloatBar(Activity activity) {
		hideFloatBar(activity);
		floatBar = new Button(activity);
		floatBar.setText("助手");
		floatBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userListener.onLogout();
			}
		});
		activity.addContentView(floatBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
	}

	public void hideFloatBar(Activity activity) {
		if (floatBar != null) {
			((ViewGroup) floatBar.getParent()).removeView(floatBar);
			floatBar = null;
		}
	}

	public void exit(SsjjFNExitListener listener) {
		listener.onCompleted();
	}

	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	private static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private void showLoginDialog(Activity activity, final boolean switching) {
		final EditText account = new EditText(activity);
		account.setHint("账号");
		new AlertDialog.Builder(activity).setTitle("登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.isEmpty()) {
							userListener.onLoginFailed("请输入账号");
							return;
						}
						SsjjFNUser user = new SsjjFNUser();
						user.name = name;
						user.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
						user.ext = UUID.randomUUID().toString();
						if (switching)
							userListener.onSwitchUser(user);
						else
							userListener.onLoginSucceed(user);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						userListener.onLoginCancel();
					}
				}).show();
	}
}
