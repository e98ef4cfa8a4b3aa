package com.google.ads.consent;

/** Stand-in for the consent SDK's DebugGeography: the geography a test may set. */
public enum DebugGeography {
	DEBUG_GEOGRAPHY_DISABLED,
	DEBUG_GEOGRAPHY_NOT_EEA
}
