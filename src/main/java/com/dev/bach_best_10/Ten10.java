/*
 * Plays the a10 piece in a loop on a full-screen page whose right button goes on to One1 and whose
 * left button goes to Nine9, with a stop button back to MainActivity. onCreate requests an
 * interstitial matching the Splash consent flags, makes the click sound, wires the buttons and
 * starts the player. Each button clicks, stops the piece through ReleaseMP, opens its target and
 * finishes; the stop button alone tries the ad, and the lifecycle methods pause, restart and
 * release the same player.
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

public class Ten10 extends Activity {
	public MediaPlayer mp3;
	public AudioManager audio;
	/**
	 * Static, so displayInterstitial sees whichever ad the latest onCreate made.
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
		// Must precede setContentView, which is why the fullscreen flag and this request come
		// first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ten10);
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		if(Splash.Personalized == 1 && Splash.NonPersonalized == 0){
			Bundle extras = new Bundle();
			// "G" caps the content rating of the ad at general audiences, in both branches.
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
		// At most one click sounds at a time, on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    soundIDclick = soundPool.load(this, R.raw.blop, 1);
		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Volume 0.3 left and right, priority 0, no repeat, normal rate.
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				// Called between startActivity and finish, and shows nothing if the ad hasn't
				// loaded.
				displayInterstitial();
				finish();
			}
		});
		ivRight = findViewById(R.id.imageViewRight);
		ivLeft = findViewById(R.id.imageViewLeft);
		// Right opens One1 and left opens Nine9; neither shows an ad.
		ivRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(),
						One1.class);
				startActivity(intent);
				finish();
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent intent = new Intent(getApplicationContext(), Nine9.class);
				startActivity(intent);
				finish();
			}
		});
		mp3 = new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp3.release();
			// This screen plays the a10 resource.
			mp3 = MediaPlayer.create(this, R.raw.a10);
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
		// Exceptions in the block above are caught and printed, so this start runs regardless; a
		// player already playing stays playing.
		mp3.start();
	}
	
	/**
	 * Releases only a playing player; if it is paused or stopped, mp3 keeps it for onDestroy. A
	 * swallowed IllegalStateException leaves mp3 unchanged.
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
				// Runs after onCreate too, when the piece already plays; after ReleaseMP, mp3 is
				// null and nothing starts.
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
	 * Back does nothing; only the three buttons leave this screen.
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
