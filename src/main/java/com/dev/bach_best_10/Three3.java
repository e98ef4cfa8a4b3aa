/*
 * Shows the third page of the set: on creation it fills the screen, asks for an interstitial ad in
 * the consent mode Splash recorded, sets up a sound pool for the button click, and starts the
 * looping track a3. The stop, right and left images each play the click, free the track through
 * ReleaseMP, then open MainActivity, Four4 or Two2 and finish. Only the stop path also shows the
 * interstitial, and only if it has loaded. The buttons and the lifecycle methods share mp3, which
 * is null once it has been freed.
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

public class Three3 extends Activity {
	public MediaPlayer mp3;

	public AudioManager audio;
	ImageView stp;
	/**
	 * Static, so the static displayInterstitial can reach it; each onCreate replaces it with a
	 * fresh ad for this screen.
	 */
	private static InterstitialAd interAd;
	ImageView ivRight,ivLeft;
	/**
	 * Shared across visits and set again on each onCreate; soundIDclick stays 0 until the first
	 * load hands back an id.
	 */
	public static SoundPool soundPool;
	public static int soundIDclick = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_three3);
		
		interAd = new InterstitialAd(this);
		interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// A request is built only when exactly one of the two Splash flags is 1; with both or
		// neither set, no ad loads and displayInterstitial later finds nothing to show.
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
		   // Both extras bundles go to the same adapter class, and the later one takes the place of
		   // the earlier, so bundle2 carries npa=1 too, together with the G rating cap.
		    bundle2.putAll(bundle);
		   AdRequest ar = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).addNetworkExtrasBundle(AdMobAdapter.class, bundle2).build();
		   interAd.loadAd(ar);
		}
		interAd.setAdListener(new AdListener() {
			 @Override  public void onAdLoaded() {
			  }
			 });
		
		// The pool of an earlier visit is released before this one takes its place.
		if (soundPool != null) {
			soundPool.release();
		}
		// The pool has room for one stream at a time, on the music stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = soundPool.load(this, R.raw.blop, 1);
		stp = findViewById(R.id.imageViewStop1);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		stp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both channels play at volume 0.3, with priority 0, no loop and normal rate.
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				// This runs after startActivity and only on the stop path; the arrows leave
				// without an ad.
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
				Intent i = new Intent(getApplicationContext(), Four4.class);
				startActivity(i);
				finish();
				
			}
		});
		
		ivLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPool.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
				ReleaseMP();
				Intent i = new Intent(getApplicationContext(), Two2.class);
				startActivity(i);
				finish();
				
				
			}
		});

		mp3=new MediaPlayer();
		mp3.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp3.release();
			// MediaPlayer.create returns its own player, which replaces the one released just above.
			mp3=MediaPlayer.create(this, R.raw.a3);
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

		// This line is also reached when the try block ends in one of the caught exceptions, so
		// the track gets a start here as well.
		mp3.start();

	}
	
	/**
	 * Stops, resets and frees the track, then clears mp3, but only while it is playing; a paused
	 * or null player is left for onDestroy. An IllegalStateException from the player is swallowed.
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
	 * Uses the interAd set by the latest onCreate; if the ad has not finished loading, it does
	 * nothing.
	 */
	public static void displayInterstitial() {
	    if (interAd.isLoaded()) {
	    	interAd.show();
	    }
	  }
	
	/**
	 * Empty, so the back key does nothing, and the three images are the only ways off this screen.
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
	 * Also runs straight after onCreate, when the track is already started; after onPause it plays
	 * on from the paused point. Once ReleaseMP or onDestroy has cleared mp3, nothing starts.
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
