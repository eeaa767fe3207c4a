/*
 * Adapts the platform SDK singleton to the SDKProxy interface so the Unity game can reach it.
 * initSDK starts SDK setup; its success callback marks the proxy initialized, registers the user
 * callbacks and runs any version check asked for earlier. Login, switch-user, event logging and
 * float-bar requests pass to the SDK, gated where needed by its isSurportFunc feature test.
 * Results go back to Unity through UnityUtils.call, while login and init failures open a dialog
 * whose button repeats the call. The isInit flag is shared state: checkAppVersion waits for it,
 * and exit uses it to choose between the SDK exit flow and killing the process at once.
 */
package com.renlenix.union;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

/**
 * 飞牛sdk适配器
 */
public class SDKProxy_fn extends SDKProxy {
	// 是否执行了初始化操作
	private boolean isInit = false;
	// 是否需要执行检测版本更新操作
	private boolean isNeedCheckAppVersion = false;

	/**
	 * Always true, so callers treat this platform as active.
	 */
	@Override
	public boolean isSDKEnabled() {
		return true;
	}

	@Override
	public void initSDK() {
		// 执行初始化操作
		SsjjFNSDK.getInstance().init(MainActivity.getInstance(), new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				// Set before the deferred check below, because checkAppVersion only contacts the
				// SDK once isInit is true; otherwise it would just set the pending flag again and
				// return.
				isInit = true;

				// 设置用户回调
				setUserListener();

				// 如果需要更新
				if (isNeedCheckAppVersion)
					checkAppVersion();
			}

			@Override
			public void onFailed(String msg) {
				// The button re-enters initSDK with a fresh init listener; no attempt count is
				// kept, so each failure shows the dialog again.
				AlertUtils.show("提示", "SDK初始化失败", "重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initSDK();
					}
				});
			}
		});
	}

	@Override
	public String getPlatformId() {
		return FNConfig.fn_platformId;
	}

	/**
	 * 获取平台标志
	 */
	@Override
	public String getPlatformTag() {
		return FNConfig.fn_platformTag;
	}

	@Override
	public void checkAppVersion() {
		// The request is recorded first so it is not lost. Example: called before init finishes,
		// the flag becomes true and nothing is sent; onSucceed later sees the flag and calls this
		// again, now with isInit true, and the check runs.
		isNeedCheckAppVersion = true;

		// 如果已经初始化
		if (isInit) {
			// Cleared before dispatching so the init success callback will not start the same
			// check a second time.
			isNeedCheckAppVersion = false;
			// Results arrive on checkAppVersionListener below, which reports each outcome to
			// Unity's CALLBACK_CHECK_APP_VERSION handler as a status constant; normal-update
			// loading and the normal-update cancel send nothing.
			SsjjFNSDK.getInstance().checkAndUpdateVersion(MainActivity.getInstance(), checkAppVersionListener);
		}
	}

	// 更新结果回调
	private SsjjFNUpdateListener checkAppVersionListener = new SsjjFNUpdateListener() {
		@Override
		public void onCheckVersionFailure() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_CHECK_VERSION_FAILURE);
		}

		@Override
		public void onNotSDCard() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_NO_SD_CARD);
		}

		@Override
		public void onNotNewVersion() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_GOOD);
		}

		@Override
		public void onNormalUpdateLoading() {
			// 手游不需要处理
		}

		@Override
		public void onNetWorkError() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_NET_ERROR);
		}

		@Override
		public void onForceUpdateLoading() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_FORCE_UPDATE_LOADING);
		}

		@Override
		public void onException(String error) {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_EXCEPTION);
		}

		@Override
		public void onCancelNormalUpdate() {
			// 手游不需要处理
		}

		// exit() runs the SDK exit flow when isInit is set, and otherwise kills the process at
		// once.
		@Override
		public void onCancelForceUpdate() {
			// 强制更新，取消之后直接退出游戏
			SDKProxy_fn.this.exit();
		}
	};

	@Override
	public void login() {
		SsjjFNSDK.getInstance().login(MainActivity.getInstance());
	}

	/**
	 * 切换用户
	 */
	@Override
	public void switchUser() {
		// The SDK's own switch is used when offered; otherwise it is imitated by logging out (only
		// if logout is supported) and then opening login.
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser))
			SsjjFNSDK.getInstance().switchUser(MainActivity.getInstance());
		else {
			if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout))
				SsjjFNSDK.getInstance().logout(MainActivity.getInstance());

			SsjjFNSDK.getInstance().login(MainActivity.getInstance());
		}
	}

	// 用户回调监听绑定
	private void setUserListener() {
		// Called only from the init success callback, so these callbacks are registered only once
		// the SDK reports it is ready.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {

			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				// The user goes to Unity as one string with the fields inserted as they are, e.g.
				// name a, uid 7, ext x gives {name = 'a',uid = '7',ext = 'x'}.
				UnityUtils.call(ConstData.CALLBACK_LOGIN, "{name = '" + user.name + "',uid = '" + user.uid + "',ext = '" + user.ext + "'}");
			}

			@Override
			public void onLoginFailed(String error) {
				// The SDK's error text becomes the dialog message; failure and cancel both offer a
				// single button that calls login() again.
				AlertUtils.show("提示", error, "重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						login();
					}
				});
			}

			@Override
			public void onLoginCancel() {
				AlertUtils.show("提示", "登录已取消", "重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						login();
					}
				});
			}

			@Override
			public void onSwitchUser(SsjjFNUser user) {
				// Same string layout as the login callback, but sent to the CALLBACK_SWITCH_USER
				// handler.
				UnityUtils.call(ConstData.CALLBACK_SWITCH_USER, "{name = '" + user.name + "',uid = '" + user.uid + "',ext = '" + user.ext + "'}");
			}

			@Override
			public void onLogout() {
				// The dialog's only button ends the game through exit().
				AlertUtils.show("提示", "用户登出成功", "退出（临时处理）", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				});
			}

			@Override
			public void onLogoutException(String error) {
				AlertUtils.toast("logout异常");
			}
		});
	}

	@Override
	public void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		// Dispatches on the event-type constant; each SDK log call takes only the fields it needs,
		// and a type matching none of the five constants logs nothing.
		if (ConstData.LOG_LOGIN_FINISH.equals(type))
			SsjjFNSDK.getInstance().logLoginFinish(suid);
		else if (ConstData.LOG_SELECT_SERVER.equals(type))
			SsjjFNSDK.getInstance().logSelectServer(roleLevel, roleName, serverId);
		else if (ConstData.LOG_CREATE_ROLE.equals(type))
			SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
		else if (ConstData.LOG_ENTER_GAME.equals(type))
			SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
		else if (ConstData.LOG_ROLE_LEVEL_UP.equals(type))
			SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
	}

	/**
	 * 打开助手面板
	 */
	@Override
	public void showAssistant() {
		// Without float-bar support this does nothing; closeAssistant below follows the same rule
		// for hiding.
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showFloatBar))
			SsjjFNSDK.getInstance().showFloatBar(MainActivity.getInstance());
	}

	/**
	 * 关闭助手
	 */
	@Override
	public void closeAssistant() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_hideFloatBar))
			SsjjFNSDK.getInstance().hideFloatBar(MainActivity.getInstance());
	}

	/**
	 * 退出游戏
	 */
	@Override
	public void exit() {
		// The process kill waits for the SDK's onCompleted only after a successful init; before
		// that the SDK exit flow is skipped.
		if (isInit)
			SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
				@Override
				public void onCompleted() {
					// 结束进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		else
			android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * android键被点击
	 */
	@Override
	public void onKeycodeBack() {
		// 如果平台支持退出提示框，调用平台退出提示框
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
			// Confirming in the platform dialog goes through exit(), cancel keeps the game
			// running; without this feature the base class handles the back key.
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				@Override
				public void onExit() {
					exit();
				}

				@Override
				public void onCancel() {
					// 接入时不需要处理
				}
			});
		} else
			super.onKeycodeBack();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// This and the lifecycle methods below forward each event unchanged to the SDK singleton,
		// with no handling of their own.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	public void onPause() {
		SsjjFNSDK.getInstance().onPause();
	}

	@Override
	public void onStop() {
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		SsjjFNSDK.getInstance().onDestroy();
	}
}
