package com.renlenix.union;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;

public class UnityUtils {
	/**
	 * Static, so setDefaultCallbackGameObj changes the target of every later call() and
	 * SendLuaEvent.
	 */
	private static String defaultGameObj = "Main Camera";

	/**
	 * 设置默认的unity回调对象
	 * 
	 * @param gameObj
	 *            遵守命名规范，可以根据驼峰来解释GameObj的规则，
	 *            首个字母小写的是function，首个字母大写的是GameObject
	 */
	public static void setDefaultCallbackGameObj(String gameObj) {
		UnityUtils.defaultGameObj = gameObj;
	}

	/**
	 * 调用unity的void方法，带字符类型为参数，如：(String par)
	 * 
	 * @param callback
	 *            回调的方法名称，遵守不带括号即可
	 * @param par
	 *            此方法参数(为字符串)
	 */
	public static void call(String callback, String par) {
		// The target is whatever defaultGameObj holds at the moment of the call.
		UnityPlayer.UnitySendMessage(defaultGameObj, callback, par);
	}

	/**
	 * 调用unity的void方法，带字符类型为参数，如：(String par)，适用于不是默认回调的对象
	 * 
	 * @param callback
	 *            回调的方法名称，遵守不带括号即可
	 * @param par
	 *            此方法参数(为字符串)
	 * @param gameObj
	 *            此方法有效的gameObject名称 ,遵守命名规范，可以根据驼峰来解释GameObj的规则，首个字母小写的是function，首个字母大写的是GameObject
	 */
	public static void call(String callback, String par, String gameObj) {
		UnityPlayer.UnitySendMessage(gameObj, callback, par);
	}

	/**
	 * 调用Lua事件的统一接口，以JSON数组[eventName, args]发送给HandleNativeCall
	 */
	public static void SendLuaEvent(String eventName, String args) {
		// Example: ("login", "a") is sent as ["login","a"]. args goes in as a JSON string, so JSON
		// text in it arrives quoted and escaped.
		JSONArray jsonAry = new JSONArray();
		jsonAry.put(eventName);
		jsonAry.put(args);
		UnityPlayer.UnitySendMessage(defaultGameObj, "HandleNativeCall", jsonAry.toString());
	}
}
