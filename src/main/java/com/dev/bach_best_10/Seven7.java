/*
 * Plays one looping piece of music on a full-screen page and lets the user step to a neighbouring
 * page or back to MainActivity. onCreate asks for an interstitial ad shaped by the consent flags
 * Splash keeps in static fields, loads a click sound, wires three image buttons and starts the
 * piece. Each button clicks, stops the piece through ReleaseMP, starts the next activity and
 * finishes this one; only the stop button tries to show the ad. The lifecycle methods pause,
 * restart and release the same player field.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Seven7 extends Activity {
	public MediaPlayer mp3;
	public AudioManager audio;
	/**
	 * Static so that the static displayInterstitial can reach it; each onCreate puts a fresh ad
	 * here, so it belongs to the newest instance of this screen.
	 */
	private static InterstitialAd interAd;
	ImageView ivRight;
	ImageView ivLeft;
	ImageView stp;
	public static SoundPool soundPool;
	public static int soundIDclick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView or the window throws, so both window
		// settings come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seven7);
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Splash starts at Personalized 1 and NonPersonalized 0, so this branch runs unless the
		// consent form closed with a non-personalized choice; when both are 0, as after a first
		// form error in the EEA, neither branch runs and no ad is requested.
		if(Splash.Personalized == 1 && Splash.NonPersonalized == 0){
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			AdRequest request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			interAd.loadAd(request);
		} else if(Splash.NonPersonalized == 1 && Splash.Personalized == 0){
			Bundle extrasNP = new Bundle();
			extrasNP.putString("npa", "1");
			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "G");
			// A later bundle for the same adapter takes the place of an earlier one, so the last one
			// carries npa too.
			extras.putAll(extrasNP);
			AdRequest request = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extrasNP)
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			interAd.loadAd(request);
		}
		interAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
		// The pool of an earlier visit is released before this one takes its place.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    soundIDclick = soundPool.load(this, R.raw.blop, 1);
		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Volume 0.3 on left and right, priority 0, loop 0 so it sounds once, rate 1 for
				// normal speed.
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
		        // Runs after startActivity and before finish; if nothing has loaded yet the tap
		        // simply opens MainActivity.
		        displayInterstitial();
				finish();
			}
		});
		ivRight = findViewById(R.id.imageViewRight);
		ivLeft = findViewById(R.id.imageViewLeft);
		// Right opens Eight8 and left opens Six6; neither move shows an ad.
		ivRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(), Eight8.class);
				startActivity(intent);
				finish();
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(), Six6.class);
				startActivity(intent);
				finish();
			}
		});
		// The stream setting goes to a player that create() then takes the place of.
		mp3 = new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp3.release();
			mp3 = MediaPlayer.create(this, R.raw.a7);
			mp3.setLooping(true);
			mp3.start();
			mp3.prepare();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each exception in the block above is caught and printed, so this start runs whatever
		// happened there; on a player that already plays it changes nothing.
		mp3.start();
	}
	
	/**
	 * Acts only while the piece plays, so a paused player stays in mp3 for onDestroy to release.
	 * The null lets onResume and onDestroy skip it; a dropped IllegalStateException leaves mp3 as
	 * it was.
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
	 * Back does nothing, so the screen is left only through its three buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	public static void displayInterstitial() {
		if (interAd.isLoaded()) {
			interAd.show();
		}
	}
}
