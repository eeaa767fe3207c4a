package com.iflytek.cloud;

/** Stand-in for the speech cloud's error codes (the cloud recognizer can't be had here). */
public class ErrorCode {
	public static final int SUCCESS = 0;
}
