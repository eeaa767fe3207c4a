package com.lanvelor.fnsdk.core.entity;

/** Stand-in for the platform SDK's function names, asked of SsjjFNSDK.isSurportFunc. */
public class SsjjFNTag {
	public static final String FUNC_switchUser = "switchUser";
	public static final String FUNC_logout = "logout";
	public static final String FUNC_showFloatBar = "showFloatBar";
	public static final String FUNC_hideFloatBar = "hideFloatBar";
	public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
