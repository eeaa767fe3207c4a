/*
 * Builds a pipe-separated device description with five fields in fixed order: device id, OS
 * release, manufacturer and model joined without a space, operator code 0 to 3, and network type.
 * getNetworkOperator maps the SIM operator string to that code. getNetworkType classifies the
 * active network as "WIFI", "2G", "3G" or "E". Without an activity instance the result is an empty
 * string.
 */
package com.renlenix.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneInfoManager {
	private static int NO_OPERATOR 					= 0;
	private static int CHINA_MOBILE 				= 1;
	private static int CHINA_UNICOME 				= 2;
	private static int CHINA_TELECOME 				= 3;
	/**
	 * Public, unlike the other constants, and returned by getNetworkType when nothing better
	 * matches.
	 */
	public static String NO_NETWORK 				= "E";
	private static String TYPE_2G 					= "2G";
	private static String TYPE_3G 					= "3G";
	private static String TYPE_WIFI 				= "WIFI";
	
	public static String getPhoneInfo() {
		String phoneInfo = "";
		Context context = MainActivity.getInstance(); 
		if(context != null) {
			TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The value stays "0.0.0" when getDeviceId returns null or empty, and also when it
			// throws, because the catch only logs.
			String deviceId = "0.0.0";
			try {
				deviceId = phoneMgr.getDeviceId();
				if (deviceId == null || deviceId.equals("")) {
					deviceId = "0.0.0";
				}
			} catch (Exception e) {
				Log.i("【phoneinfo.java】", e.getMessage());
			}
			// Four separators join five fields, so the output looks like
			// "id|release|makermodel|1|WIFI".
			phoneInfo = phoneInfo.concat(deviceId).concat("|");
			phoneInfo = phoneInfo.concat(Build.VERSION.RELEASE).concat("|"); // 操作系统版本
			phoneInfo = phoneInfo.concat(Build.MANUFACTURER).concat(
					Build.MODEL)
					.concat("|"); // 设备制造商&型号
			phoneInfo = phoneInfo.concat(String.valueOf(getNetworkOperator(phoneMgr))).concat("|"); // 运营商[0,1,2,3]
			phoneInfo = phoneInfo.concat(getNetworkType(context));
		}
		return phoneInfo;
	}
	
	private static int getNetworkOperator(TelephonyManager phoneMgr) {
		int result = NO_OPERATOR;
		String operator = phoneMgr.getSimOperator();
		if (operator != null) {
			// Only these four exact operator strings give a nonzero code; null or any other string
			// gives 0.
			if (operator.equals("46000") || operator.equals("46002")) {
				result = CHINA_MOBILE; // 中国移动
			} else if (operator.equals("46001")) {
				result = CHINA_UNICOME; // 中国联通
			} else if (operator.equals("46003")) {
				result = CHINA_TELECOME; // 中国电信
			} else {
				result = NO_OPERATOR; // 未知
			}
		} else {
			result = NO_OPERATOR; // 未知
		}
		return result;
	}

	public static String getNetworkType(Context context) {
		// "E" covers both no active network and an active network that is neither Wi-Fi nor
		// mobile.
		String result = NO_NETWORK;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connMgr.getActiveNetworkInfo();
		if (network != null) {
			int netType = network.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				result = TYPE_WIFI;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				int subType = network.getSubtype();
				// Only GPRS, CDMA and EDGE count as 2G; every other mobile subtype, including
				// newer ones, is reported as "3G".
				if (subType == TelephonyManager.NETWORK_TYPE_GPRS
						|| subType == TelephonyManager.NETWORK_TYPE_CDMA
						|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {// 2g
					result = TYPE_2G;
				} else {// 3g
					result = TYPE_3G;
				}
			}
		}
		return result;
	}
}
