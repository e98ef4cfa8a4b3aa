/*
 * The stub decides load from connectivity alone and reports at once, and show builds a plain
 * AlertDialog whose buttons call the listener, where the consent SDK renders its own form in a web
 * view.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URL;

/**
 * Stand-in for the consent SDK's ConsentForm, which is not served here. It shows a plain dialog
 * with one button for each option that the Builder was given; a choice closes the form. Like the
 * real form, it needs the network: with none, loading it reports an error.
 */
public class ConsentForm {
	private final Builder options;

	private ConsentForm(Builder options) {
		this.options = options;
	}

	public void load() {
		NetworkInfo network = ((ConnectivityManager) options.context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			options.listener.onConsentFormError("No network to load the consent form");
		} else {
			options.listener.onConsentFormLoaded();
		}
	}

	public void show() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(options.context)
				.setTitle("Ads")
				.setMessage("Privacy policy: " + options.privacyUrl)
				.setCancelable(false);
		if (options.personalized) {
			dialog.setPositiveButton("Personalized", close(ConsentStatus.PERSONALIZED, false));
		}
		if (options.nonPersonalized) {
			dialog.setNeutralButton("Non-personalized", close(ConsentStatus.NON_PERSONALIZED, false));
		}
		if (options.adFree) {
			dialog.setNegativeButton("Ad-free", close(ConsentStatus.UNKNOWN, true));
		}
		dialog.show();
		options.listener.onConsentFormOpened();
	}

	private DialogInterface.OnClickListener close(final ConsentStatus status, final boolean adFree) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				options.listener.onConsentFormClosed(status, adFree);
			}
		};
	}

	public static class Builder {
		private final Context context;
		private final URL privacyUrl;
		private ConsentFormListener listener;
		private boolean personalized;
		private boolean nonPersonalized;
		private boolean adFree;

		public Builder(Context context, URL privacyUrl) {
			this.context = context;
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			personalized = true;
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			nonPersonalized = true;
			return this;
		}

		public Builder withAdFreeOption() {
			adFree = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
