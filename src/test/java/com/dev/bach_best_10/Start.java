package com.dev.bach_best_10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric, as the phone's launcher would: the manifest's launcher
 * activity opens, the consent form's option named by -Dchoice (Personalized unless told) is
 * pressed, and what the app opens is printed. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// Sends Log output to stdout, so the lines logged under InterstitialAd are printed.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("Launcher starts " + launch);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The form is up only for an EEA or unknown location with a network; otherwise nothing is
		// pressed.
		if (form != null && form.isShowing()) {
			String choice = System.getProperty("choice", "Personalized");
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
					AlertDialog.BUTTON_NEGATIVE }) {
				Button option = form.getButton(which);
				System.out.println("Consent form offers: " + option.getText());
				// The choice must equal a button label exactly; a choice that no button has
				// presses nothing.
				if (option.getText().toString().equals(choice)) {
					option.performClick();
				}
			}
			System.out.println("Pressed: " + choice);
		}
		// 8000 ms covers both delays: 5000 after a choice, 8000 outside the EEA.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		for (Intent opened; (opened = shadowOf(splash).getNextStartedActivity()) != null;) {
			System.out.println("Splash opened " + opened);
		}
		System.out.println("Splash finished: " + splash.isFinishing());
	}
}
