/*
 * Public static, non-final identifiers and client credentials, so any code can reassign them while
 * running.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
	/**SDK需要*/
	public static String fn_gameId = "YOUR_GAME_ID";
	public static String fn_platformId = "274";
	public static String fn_platformTag = "4399jm";
	
	/**4399jm需要*/
	public static String CLIENT_ID = "YOUR_CLIENT_ID";
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";
}
