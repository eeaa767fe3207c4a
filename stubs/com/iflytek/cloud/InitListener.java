package com.iflytek.cloud;

/** Stand-in for the speech cloud's init listener (the cloud recognizer can't be had here). */
public interface InitListener {
	void onInit(int code);
}
