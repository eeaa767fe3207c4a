/*
 * Default platform adapter whose SDK calls do nothing: it reports the SDK as disabled, platform id
 * "0" and tag "novalue". Only exit and onKeycodeBack act. The back-key handler asks for
 * confirmation, and its "退出" button ends the process through exit. The lifecycle hooks are empty.
 */
package com.renlenix.union;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

public class SDKProxy {
	public boolean isSDKEnabled() { return false; } // 初始化即失败
	public void initSDK() {}
	public String getPlatformId() { return "0"; }
	public String getPlatformTag() { return "novalue"; }
	public void getSDKInfo() {}
	public void checkAppVersion() {}
	public void login() {}
	public void switchUser() {}
	
	public void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName) {}
	public void pay(String money, String callbackInfo, String suid, String serverId, String serverName, String roleName, String roleId, String roleLevel) {}
	public void showAssistant() {}
	public void closeAssistant() {}
	
	public void exit(){
		// Killing its own process ends the app at once, so no further activity lifecycle callbacks
		// run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public void onKeycodeBack() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
		builder.setMessage("确定退出游戏吗？");
		builder.setPositiveButton("退出", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The call goes through exit() instead of killing directly, so a subclass that
				// overrides exit changes what this button does.
				exit();
			}
		});
		builder.setNegativeButton("取消", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog is left cancelable, so the back key closes it just as "取消" does.
		builder.show();
	}
	
	/**
	 * 生命周期方法
	 */
	 public void onNewIntent(Intent intent) {}
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	 public void onStart() {}
	 public void onRestart() {}
	 public void onResume() {}
	 public void onPause() {}
	 public void onStop() {}
	 public void onDestroy() {}
}
