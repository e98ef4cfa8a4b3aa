/*
 * Shows the second page of the set and loops the track a2 while it is open. onCreate loads an
 * interstitial ad according to the Splash consent flags and prepares a one-stream click sound. It
 * then wires three images: stop goes to MainActivity, right goes to Three3, and left goes to One1.
 * Each tap plays the click, frees the track and finishes this screen, and the stop tap also shows
 * the ad if it has loaded. onPause and onResume pause and resume the same mp3 player, and
 * onDestroy frees it.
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

public class Two2 extends Activity {
	public MediaPlayer mp3;

	public AudioManager audio;
	ImageView stp;
	/**
	 * Static because the static displayInterstitial reads it; the newest onCreate decides which ad
	 * it holds.
	 */
	private static InterstitialAd interAd;
	
	
	ImageView ivRight,ivLeft;
	/**
	 * The pool and its sample id live beyond a single visit and are rebuilt each time this screen
	 * is created.
	 */
	public static SoundPool soundPool;
	public static int soundIDclick = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// This call must come before setContentView, which is why it sits above it.
		setContentView(R.layout.activity_two2);
		
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Neither branch matches when both flags are 0 or both are 1, so no request is made and
		// isLoaded stays false.
		if (Splash.Personalized==1 && Splash.NonPersonalized==0) {  // Personalised
		   Bundle bundle = new Bundle();	   
		    bundle.putString("max_ad_content_rating", "G");  // general audience 
		   AdRequest ar = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
		   interAd.loadAd(ar);
		}
		else if (Splash.NonPersonalized==1 && Splash.Personalized==0) {  // Non-personalised
		   Bundle bundle = new Bundle();	   
		    bundle.putString("npa", "1");  // non-personalised ads 
		    Bundle bundle2 = new Bundle();	   
		    bundle2.putString("max_ad_content_rating", "G");
		    // A later bundle for the same adapter takes the place of an earlier one, so the last one
		    // carries npa too.
		    bundle2.putAll(bundle);
		   AdRequest ar = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).addNetworkExtrasBundle(AdMobAdapter.class, bundle2).build();
		   interAd.loadAd(ar);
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
		// One stream at a time on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = soundPool.load(this, R.raw.blop, 1);
		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Volume 0.3 on each side, priority 0, played once at rate 1.
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				// Comes after the next screen is started; the arrow taps never call it.
				displayInterstitial();
				 finish();
			}
		});

		ivRight = findViewById(R.id.imageViewRight);
		ivLeft = findViewById(R.id.imageViewLeft);
		ivRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), Three3.class);
				startActivity(i);
				finish();
				
			}
		});
		
		ivLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				// ReleaseMP releases the player before this activity finishes, so the next page starts
				// its own track without overlap.
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), One1.class);
				startActivity(i);
				finish();
				
				
			}
		});
		
		mp3=new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp3.release();
			// create returns a new, already prepared player, which replaces the one released
			// above.
			mp3=MediaPlayer.create(this, R.raw.a2);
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
		
		// This also runs when the try block stops at a caught exception, so playback is started
		// after it as well.
		mp3.start();
		
	}
	
	/**
	 * Acts only on a playing player: it stops, resets and releases it, then sets mp3 to null. A
	 * paused player stays for onDestroy, and an IllegalStateException is ignored.
	 */
	public void ReleaseMP(){

		try {
	    	if (mp3 != null && mp3.isPlaying()) {
	    		mp3.stop();
	    		mp3.reset();
				mp3.release();
	    		mp3=null;
	            }
	    } catch (IllegalStateException e) {
	    	
	    }
		}
	
	/**
	 * Static, so it relies on interAd from the last onCreate; an ad that has not loaded is
	 * skipped.
	 */
	public static void displayInterstitial() {
	    if (interAd.isLoaded()) {
	    	interAd.show();
	    }
	  }
	
	
	/**
	 * Left empty, which turns the back key into a no-op here.
	 */
	@Override
	public void onBackPressed() {
	    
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

	/**
	 * Runs right after onCreate too, while the track is already playing, and after onPause it
	 * resumes playback. A null mp3, after ReleaseMP or onDestroy, is skipped.
	 */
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
}
