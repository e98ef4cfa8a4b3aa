package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's AdRequest: it keeps one extras bundle for each adapter, so a later
 * bundle for the same adapter takes the place of an earlier one.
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
			extras.put(adapter.getSimpleName(), networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(extras);
		}
	}
}
