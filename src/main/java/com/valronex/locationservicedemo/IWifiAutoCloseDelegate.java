package com.valronex.locationservicedemo;

import android.content.Context;

/**
 * Callbacks driven by LocationService. isUseful is checked once per start, and the other three are
 * called only if it returned true.
 */
public interface IWifiAutoCloseDelegate {
	boolean isUseful(Context paramContext);

	void initOnServiceStarted(Context paramContext);

	void onLocateSuccess(Context paramContext, boolean isScreenOn, boolean isMobileAvailable);

	void onLocateFail(Context paramContext, int errCode, boolean isScreenOn, boolean isWifiConnected);
}
