/*
 * Sets up how ads may be requested and then hands over to MainActivity. It asks whether the device
 * is in the EEA or an unknown place; if not, a general-rated interstitial loads and MainActivity
 * opens after 8000 ms. In every case a consent form is built and loaded, and shown once loaded;
 * its closing choice sets the static Personalized and NonPersonalized flags the music screens
 * read, loads a matching ad and opens MainActivity after 5000 ms. onPause sets onPauseDone, which
 * each delayed launch and displayInterstitial check, so a splash left early only finishes.
 */
package com.dev.bach_best_10;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class Splash extends Activity {
	public static Activity  theSplashActivity;
	/**
	 * 0 until onPause first runs, then 1; nothing sets it back, so a delayed launch can tell the
	 * user has left.
	 */
	public int onPauseDone = 0;
	public boolean EURO;
	public static int Personalized = 1;
	public static int NonPersonalized;
	public static int consentInfo;
	SharedPreferences sPref;
	private static InterstitialAd advertise;
	public static ConsentForm form;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		theSplashActivity = this;
		advertise = new InterstitialAd(this);
		advertise.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		advertise.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});

		// This local hides the static int field of the same name; the calls below use the SDK
		// object.
		ConsentInformation consentInfo = ConsentInformation.getInstance(this);
		// True inside the EEA and also when the location can't be told.
		EURO = ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown();
		if (EURO == false){
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			final AdRequest request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			advertise.loadAd(request);
			new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// If onPause ran during the wait, the splash finishes without opening
							// MainActivity or showing the ad.
							if (onPauseDone == 0) {
								Intent i = new Intent(getApplicationContext(),
										MainActivity.class);
								startActivity(i);
								displayInterstitial();
								finish();
							} else {
								finish();
							}
						} catch (IllegalStateException ise) {
						}
					}
				}, SPLASH_TIME_OUTSIDE_EEA);
		}
		String[] publisherID = { "pub-0000000000000000" };
		
		// No branch of this listener changes a field; the flags change only when the form closes.
		consentInfo.requestConsentInfoUpdate(publisherID, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// User's consent status successfully updated.
				if (consentStatus == ConsentStatus.PERSONALIZED) {
				}
				else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
				}
				else if (consentStatus == ConsentStatus.UNKNOWN) {
				}

			}

			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				// User's consent status failed to update.
			}
		});
		// If parsing fails, privacyUrl stays null and goes to the builder as it is.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("https://support.google.com/admob/answer/6128543?hl=en");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		form = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						form.show();
				
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
					}

					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Consent form was closed.
						if (consentStatus == ConsentStatus.PERSONALIZED) {
							Personalized = 1;
							NonPersonalized = 0;
							Bundle extras = new Bundle();
							extras.putString("max_ad_content_rating", "G");
							final AdRequest request = new AdRequest.Builder()
									.addNetworkExtrasBundle(AdMobAdapter.class, extras)
									.build();
							advertise.loadAd(request);
							// 5000 ms here, shorter than the 8000 ms wait outside the EEA.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										if (onPauseDone == 0) {
											Intent i = new Intent(
													getApplicationContext(),
													MainActivity.class);
											startActivity(i);
											displayInterstitial();
											finish();
										} else {
											finish();
										}
									} catch (IllegalStateException ise) {
									}
								}
							}, SPLASH_TIME);
						}
						// A plain if rather than else if, but the statuses differ, so at most one
						// branch runs for any close.
						if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							NonPersonalized = 1;
							Personalized = 0;
							Bundle extrasNP = new Bundle();
							Bundle extras = new Bundle();
							extras.putString("max_ad_content_rating", "G");
							extrasNP.putString("npa", "1");
							// A later bundle for the same adapter takes the place of an earlier one,
							// so the last one carries npa too.
							extras.putAll(extrasNP);
							final AdRequest request = new AdRequest.Builder()
									.addNetworkExtrasBundle(AdMobAdapter.class, extrasNP)
									.addNetworkExtrasBundle(AdMobAdapter.class, extras)
									.build();
							advertise.loadAd(request);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										if (onPauseDone == 0) {
											Intent i = new Intent(
													getApplicationContext(),
													MainActivity.class);
											startActivity(i);
											displayInterstitial();
											finish();
										} else {
											finish();
										}
									} catch (IllegalStateException ise) {
									}
								}
							}, SPLASH_TIME);
						}
						else if (consentStatus== ConsentStatus.UNKNOWN) {
							// An UNKNOWN status opens the store page for this package name; the
							// flags keep their values and MainActivity is not opened.
							final String appPackageName = "com.dev.bach_best_10_pro";
							try {
								// The market: scheme comes first; if no app handles it, the
								// ActivityNotFoundException leads to the web page for the same id,
								// and both paths finish the splash.
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ appPackageName)));
								finish();
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName)));
								finish();
							}
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error. In the EEA no consent was given, so no personalized ad
						// is asked for, and MainActivity opens at once unless the screen was left.
						if (EURO) {
							Personalized = 0;
							if (onPauseDone == 0) {
								startActivity(new Intent(getApplicationContext(),
										MainActivity.class));
							}
							finish();
						}
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.withAdFreeOption()
				.build();
		form.load();
	}

	
	/**
	 * Both are milliseconds for the Handler delays.
	 */
	private static int SPLASH_TIME = 5000;
	private static int SPLASH_TIME_OUTSIDE_EEA = 8000;
	
	public void displayInterstitial() {
		// Reads onPauseDone, so no ad appears once the splash has been paused.
		if (advertise.isLoaded() && onPauseDone == 0) {
			advertise.show();
		}
	}
	/**
	 * Back is ignored, so the wait can't be cut short.
	 */
	@Override
	public void onBackPressed() {
    }
	@Override
	protected void onPause() {
		super.onPause();
		onPauseDone = 1;
	}
}
