/* Stand-in for Google's ads SDK, which is not available here: the callback that MainActivityNew overrides. */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdClosed() {
	}
}
