package com.dev.bach_best_10;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * The main screen between Splash and the ring of track screens: its Play button opens One1.
 */
public class MainActivity extends Activity {
	Button play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		play = findViewById(R.id.buttonPlay);
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), One1.class);
				startActivity(i);
				// Finishing takes this screen off the back stack, so it is not left under One1.
				finish();
			}
		});
	}
}
