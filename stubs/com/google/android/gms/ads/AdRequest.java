/* Stand-in for Google's ads SDK, which is not available here: a request with nothing to ask, as no ad network is reached. */
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			// The id is ignored here, unlike in the SDK.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
