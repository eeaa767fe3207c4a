package com.lanvelor.fnsdk.core.listener;

/** Stand-in for the platform SDK's listener of this name (the real SDK can't be had here). */
public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String msg);
}
