/*
 * Plays the a6 piece in a loop on a full-screen page, with left and right buttons to Five5 and
 * Seven7 and a stop button back to MainActivity. onCreate picks the ad request from the Splash
 * consent flags, makes the click sound, wires the buttons and starts the player; each button
 * clicks, runs ReleaseMP, opens its target and finishes. Only the stop button calls
 * displayInterstitial, and the lifecycle methods pause, restart and release the one player field.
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

public class Six6 extends Activity {
	public MediaPlayer mp3;
	public AudioManager audio;
	private static InterstitialAd interAd;
	ImageView ivRight;
	ImageView ivLeft;
	ImageView stp;
	/**
	 * Static and owned by this class, so every instance of this screen shares one pool;
	 * soundIDclick holds the id load returns, used by each play call.
	 */
	public static SoundPool soundPool;
	public static int soundIDclick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_six6);
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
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
	    // load returns the id at once while the sound is read in the background, at priority 1.
	    soundIDclick = soundPool.load(this, R.raw.blop, 1);
		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				// Stops the piece before the next screen starts its own player, so the two do not
				// sound together.
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				displayInterstitial();
				finish();
			}
		});
		ivRight = findViewById(R.id.imageViewRight);
		ivLeft = findViewById(R.id.imageViewLeft);
		// Right opens Seven7 and left opens Five5; only the stop button above shows an ad.
		ivRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(), Seven7.class);
				startActivity(intent);
				finish();
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(), Five5.class);
				startActivity(intent);
				finish();
			}
		});
		mp3 = new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp3.release();
			// create hands back a player already prepared with this resource as its source.
			mp3 = MediaPlayer.create(this, R.raw.a6);
			// Looping keeps the piece repeating until it is paused or released.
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
		mp3.start();
	}
	
	public void ReleaseMP() {
		try {
			// A player that is not playing is left in mp3, so onDestroy still releases it later.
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
			// Also runs right after onCreate, when the piece already plays; once ReleaseMP has set
			// mp3 to null, nothing restarts here.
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
	
	@Override
	public void onBackPressed() {
	}
	
	public static void displayInterstitial() {
		// isLoaded is false while the ad still loads and when no request was made, so the tap then
		// goes on with no ad.
		if (interAd.isLoaded()) {
			interAd.show();
		}
	}
}
