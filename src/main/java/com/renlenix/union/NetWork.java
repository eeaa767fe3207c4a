/*
 * Reports connectivity as an int. It returns -1 when there is no activity instance and 0 when no
 * active network is available. It returns 1 when a network is available but Wi-Fi is not, and 2
 * when Wi-Fi is available.
 */
package com.renlenix.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {
	private static int NO_CONTEXT 		= -1;
	private static int NO_NETWORK 		= 0;
	private static int NO_WIFI 			= 1;
	private static int WIFI 			= 2;
	
	public static int getStatus() {
		// Each nested check raises the status by one level only if the previous check passed.
		int networkStatus = NO_CONTEXT;
		Context context = MainActivity.getInstance();
		if(context != null) {
			networkStatus = NO_NETWORK;
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				if (mNetworkInfo.isAvailable()) { // 有网络
					networkStatus = NO_WIFI;
					// Wi-Fi is queried separately from the active network, so the result is 2
					// whenever Wi-Fi is available, even if the active network is mobile.
					NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if(mWiFiNetworkInfo != null && mWiFiNetworkInfo.isAvailable()) {
						networkStatus = WIFI;
					}
				}
			}
		}
		return networkStatus;
	}
}
