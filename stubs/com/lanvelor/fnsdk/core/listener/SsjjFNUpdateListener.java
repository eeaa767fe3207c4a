package com.lanvelor.fnsdk.core.listener;

/** Stand-in for the platform SDK's listener of this name (the real SDK can't be had here). */
public interface SsjjFNUpdateListener {
	void onCheckVersionFailure();

	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String error);

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}
