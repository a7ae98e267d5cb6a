/*
 * Stand-in for Google's ads SDK, which is not available here. There is no ad network, so nothing
 * ever loads, isLoaded answers false and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false here, unlike in the SDK.
		return false;
	}

	public void show() {
	}
}
