package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the consent SDK's ConsentInformation, which is not served here. No consent server
 * can be reached, so the device's location stays unknown unless a test sets the geography.
 */
public class ConsentInformation {
	private static ConsentInformation instance;
	private DebugGeography geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

	public static synchronized ConsentInformation getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentInformation();
		}
		return instance;
	}

	public void setDebugGeography(DebugGeography geography) {
		this.geography = geography;
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return geography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		// Always fails, unlike the SDK, which queries a server.
		listener.onFailedToUpdateConsentInfo("No consent server can be reached");
	}
}
