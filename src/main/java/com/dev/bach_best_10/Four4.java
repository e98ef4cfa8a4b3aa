/*
 * Full-screen page that loops R.raw.a4; its left arrow goes to Three3, its right arrow to Five5,
 * and its stop button to MainActivity. onCreate first loads an interstitial according to the
 * Splash flags, then rebuilds the shared click pool, wires the buttons, and finally starts the
 * music in mp3. A button press always runs the click, ReleaseMP, startActivity and finish in that
 * order, with the stop button adding displayInterstitial before finish. onPause and onResume pause
 * and restart mp3, and onDestroy frees it if it is still held.
 */
package com.dev.bach_best_10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Four4 extends Activity {
	private static InterstitialAd interAd;
	public static int soundIDclick;
	public static SoundPool soundPool;
	public MediaPlayer mp3;

	public AudioManager audio;
	ImageView stp;
	ImageView ivLeft;
	ImageView ivRight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_four4);
		// ////// admob///////
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Only the pairs 1/0 and 0/1 of Personalized and NonPersonalized load an ad; any other
		// pair skips loading.
		if (Splash.Personalized == 1 && Splash.NonPersonalized == 0) {
																// personalize

			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");

			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)

					.build();

			interAd.loadAd(adRequest);
		} else if (Splash.NonPersonalized == 1 && Splash.Personalized == 0) {

			// ////// NONpersonalize///////////////
			Bundle extras = new Bundle();
			// "npa" set to "1" requests non-personalized ads from AdMob.
			extras.putString("npa", "1");

			Bundle extras1 = new Bundle();
			extras1.putString("max_ad_content_rating", "G");
			// A later bundle for the same adapter takes the place of an earlier one, so the last one
			// carries npa too.
			extras1.putAll(extras);

			AdRequest adRequest =

			new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.addNetworkExtrasBundle(AdMobAdapter.class, extras1)
					.build();
			interAd.loadAd(adRequest);
		}
		interAd.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}
		});

		// The pool of an earlier visit is released before this one takes its place.
		if (soundPool != null) {
			soundPool.release();
		}
		// maxStreams 1 means at most one click sound at once.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = soundPool.load(this, R.raw.blop, 1);

		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// 0.3 left and right volume, priority 0, played once at normal rate.
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1.0f);
				// Stopping the piece first keeps it from sounding under the next screen.
				ReleaseMP();
				Intent I = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(I);
				// Runs after startActivity; nothing is shown unless the ad has loaded.
				displayInterstitial();
				finish();
			}
		});
		ivRight = findViewById(R.id.imageViewRight);
		ivLeft = findViewById(R.id.imageViewLeft);

		ivRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1.0f);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), Five5.class);
				startActivity(i);
				finish();
			}
		});
		ivLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1.0f);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), Three3.class);
				startActivity(i);
				finish();
			}
		});

		// //AUDIO
		mp3 = new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			mp3.release();
			// create yields a prepared player, so it can start at once; setLooping repeats the
			// piece with no end.
			mp3 = MediaPlayer.create(this, R.raw.a4);
			mp3.setLooping(true);
			mp3.start();
			mp3.prepare();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			// Printed only; the code then falls through to the start call after the block.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mp3.start();

	}

	/**
	 * Frees mp3 only while it plays and then nulls it, so later onPause, onResume and onDestroy
	 * calls see null and skip it; an IllegalStateException is dropped silently.
	 */
	public void ReleaseMP() {
		try {
			if (mp3 != null && mp3.isPlaying()) {
				mp3.stop();
				mp3.reset();
				mp3.release();
				mp3 = null;
			}
		} catch (IllegalStateException e) {

		}

	}

	/**
	 * Pauses the piece while the screen is hidden. onResume plays it on.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mp3 != null && mp3.isPlaying()) {
			mp3.pause();
		}
	}

	@Override
	protected void onResume() {
		// Restarts a held player when the screen returns; a player that is already playing just
		// keeps playing.
		super.onResume();
		try {
			if (mp3 != null) {
				mp3.start();
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Releases whatever player the screen still holds when it goes, playing or not.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp3 != null) {
			mp3.release();
			mp3 = null;
		}
	}

	/**
	 * With no body, back does nothing; the three buttons are the only way out.
	 */
	@Override
	public void onBackPressed() {

	}

	// ///admob
	public static void displayInterstitial() {
		if (interAd.isLoaded()) {
			interAd.show();
		}

	}


}
