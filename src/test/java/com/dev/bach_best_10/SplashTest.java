/*
 * Drives the Splash screen under Robolectric along each consent path and checks which activity it
 * opens, after how long, whether it finishes, and which load and show lines the InterstitialAd
 * class logged. Each test starts from flags of 1 and 0 and a disabled geography, then the form
 * buttons, the network or the geography pick the path.
 */
package com.dev.bach_best_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// ConsentInformation.getInstance hands back one shared instance, so a geography set by an
		// earlier test would carry over without this reset; DISABLED makes
		// isRequestLocationInEeaOrUnknown return true, the consent form path.
		ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
		// These flags are static and TrackScreensTest changes them too, so each test sets them
		// again instead of trusting the order tests run in.
		Splash.Personalized = 1;
		Splash.NonPersonalized = 0;
	}

	static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task that falls due on the
		// way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The last line that the InterstitialAd stand-in logged for a load or a show, or null. */
	static String lastAdLog(String verb) {
		String last = null;
		// Keeps the last match, not the first; the space after the verb means "load" matches "load
		// <unit> <request>" lines only, and null comes back when no such line was logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			if (item.msg.startsWith(verb + " ")) {
				last = item.msg;
			}
		}
		return last;
	}

	private Splash choose(int button) {
		// setup runs the screen through create, start and resume, which is where the consent form
		// gets shown.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Throws if no form was shown; POSITIVE, NEUTRAL and NEGATIVE are the Personalized,
		// Non-personalized and Ad-free buttons.
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		form.getButton(button).performClick();
		// Runs what the click posted without moving the clock, so the delays measured afterwards
		// still start near zero.
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	/** Setting up the screen advances the clock by some frames: hence the 100 ms margin. */
	private void assertOpensMainActivityAfter(Splash splash, long ms) {
		// Pins the start inside the last 100 ms: for 5000 the clock moves 4900 with nothing
		// started, then 100 more.
		idle(ms - 100);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The last show must be for this unit, not merely any show; track screens show a different
		// one.
		assertEquals("show ca-app-pub-0000000000000000/1111111111", lastAdLog("show"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void outsideEeaLoadsGRatedAdAndOpensMainActivityAfter8000ms() {
		// NOT_EEA makes isRequestLocationInEeaOrUnknown false, so no form is shown and the wait is
		// 8000 ms.
		ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(lastAdLog("load").contains("max_ad_content_rating=G"));
		assertOpensMainActivityAfter(splash, 8000);
	}

	@Test
	public void outsideEeaPausedSplashOnlyFinishes() {
		ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// Pausing before the delay runs out must stop the hand-off: no start and no show, though
		// the screen still finishes.
		controller.pause();
		idle(8000);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertNull(lastAdLog("show"));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void personalizedChoiceSetsFlagsAndOpensMainActivityAfter5000ms() {
		// The flags start opposite to what Personalized should set, so the asserts below prove the
		// button wrote them.
		Splash.Personalized = 0;
		Splash.NonPersonalized = 1;
		Splash splash = choose(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Splash.Personalized);
		assertEquals(0, Splash.NonPersonalized);
		assertOpensMainActivityAfter(splash, 5000);
	}

	@Test
	public void nonPersonalizedChoiceAsksForNpaAdAndOpensMainActivityAfter5000ms() {
		Splash splash = choose(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, Splash.Personalized);
		assertEquals(1, Splash.NonPersonalized);
		String load = lastAdLog("load");
		// AdRequest's toString prints each extras bundle, which is how npa=1 reaches the load
		// line.
		assertTrue(load, load.contains("npa=1") && load.contains("max_ad_content_rating=G"));
		assertOpensMainActivityAfter(splash, 5000);
	}

	@Test
	public void consentFormFailingInEeaOpensMainActivityWithoutAds() {
		// With no active network ConsentForm.load reports an error, so the form never opens;
		// MainActivity must start without idling, no ad loads and Personalized drops from 1 to 0.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNull(lastAdLog("load"));
		assertEquals(0, Splash.Personalized);
	}

	@Test
	public void adFreeChoiceOpensStorePageOfProVersion() {
		// The Ad-free button closes the form with adFree true and must lead to a view of the store
		// page instead of MainActivity.
		Splash splash = choose(AlertDialog.BUTTON_NEGATIVE);
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.dev.bach_best_10_pro"), store.getData());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void adFreeChoiceWithoutStoreAppOpensWebPage() {
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.dev.bach_best_10_pro");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web address resolves; with checkActivities(true) starting an intent nothing
		// resolves, such as the market address, throws ActivityNotFoundException, so the web page
		// must be opened instead.
		shadowOf(app.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(app).checkActivities(true);
		Splash splash = choose(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(web, shadowOf(splash).getNextStartedActivity().getData());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backKeyDoesNothing() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The screen must stay up, with nothing finishing it.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
	}
}
