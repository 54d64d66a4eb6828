/*
 * Callbacks for Wi-Fi auto-close: callers check isUseful, then initOnServiceStarted, then report
 * each locate result with screen and network state.
 */
package com.valronex.locationservicedemo;

import android.content.Context;

public interface IWifiAutoCloseDelegate {
	boolean isUseful(Context context);

	void initOnServiceStarted(Context context);

	void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable);

	void onLocateFail(Context context, int errCode, boolean isScreenOn, boolean isWifiConnected);
}
