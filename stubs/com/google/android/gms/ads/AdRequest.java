package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's AdRequest: it keeps the extras it is given, merged for each adapter.
 */
public class AdRequest {
	private final Map<String, Bundle> extras;

	private AdRequest(Map<String, Bundle> extras) {
		this.extras = extras;
	}

	@Override
	public String toString() {
		return extras.toString();
	}

	public static class Builder {
		private final Map<String, Bundle> extras = new LinkedHashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			Bundle kept = extras.get(adapter.getSimpleName());
			if (kept == null) {
				extras.put(adapter.getSimpleName(), new Bundle(networkExtras));
			} else {
				kept.putAll(networkExtras);
			}
			return this;
		}

		public AdRequest build() {
			return new AdRequest(extras);
		}
	}
}
