/*
 * Walks the ring of ten track screens both ways and checks that each plays its own raw piece
 * looped, that an arrow tap finishes it and opens the neighbour, that its stop button releases the
 * player, shows an ad and opens MainActivity, and that its ad request follows Splash's static
 * consent flags.
 */
package com.dev.bach_best_10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrackScreensTest {
	/**
	 * RING and PIECES run in parallel: the screen at index i must play PIECES[i].
	 */
	private static final Class<?>[] RING = { One1.class, Two2.class, Three3.class, Four4.class,
			Five5.class, Six6.class, Seven7.class, Eight8.class, Nine9.class, Ten10.class };
	private static final int[] PIECES = { R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5,
			R.raw.a6, R.raw.a7, R.raw.a8, R.raw.a9, R.raw.a10 };

	@Before
	public void setUp() {
		// The device's part: Robolectric's MediaPlayer plays only media that it is told of.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// SplashTest and the last test here change these static flags, so each test sets them
		// again.
		Splash.Personalized = 1;
		Splash.NonPersonalized = 0;
	}

	private static Activity open(Class<?> screen, Intent intent) {
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** The screen's player, whatever its field is named. */
	private static MediaPlayer player(Activity screen) throws Exception {
		// Only the screen class's own fields are searched, not inherited ones; a field set to null
		// gives null, which is how a released player shows.
		for (Field field : screen.getClass().getDeclaredFields()) {
			if (field.getType() == MediaPlayer.class) {
				return (MediaPlayer) field.get(screen);
			}
		}
		throw new AssertionError("no player in " + screen);
	}

	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		assertTrue(screen.isFinishing());
		// Null when the tap started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	private void walk(int arrow, int step) throws Exception {
		Activity screen = open(One1.class, null);
		for (int n = 0; n < RING.length; n++) {
			// floorMod keeps the index in range going left: with step -1, n = 1 gives 9, Ten10,
			// and after ten taps the walk is back at One1.
			int at = Math.floorMod(n * step, RING.length);
			assertEquals(RING[at], screen.getClass());
			MediaPlayer piece = player(screen);
			assertEquals(screen.toString(), PIECES[at], shadowOf(piece).getSourceResId());
			assertTrue(screen.toString(), piece.isPlaying() && piece.isLooping());
			Intent next = click(screen, arrow);
			assertNull(player(screen));
			// The screen opens with the intent it was sent, as the system would hand it over.
			screen = open(Class.forName(next.getComponent().getClassName()), next);
		}
		assertEquals(One1.class, screen.getClass());
	}

	@Test
	public void walkingRightPlaysEachPieceLoopedAndComesBackToOne1() throws Exception {
		walk(R.id.imageViewRight, 1);
	}

	@Test
	public void walkingLeftPlaysEachPieceLoopedAndComesBackToOne1() throws Exception {
		walk(R.id.imageViewLeft, -1);
	}

	@Test
	public void backKeyIsIgnoredAndStopReleasesPieceOnceShowsAdAndOpensMainActivity() throws Exception {
		for (Class<?> screenClass : RING) {
			// Cleared for each screen so lastAdLog sees only this screen's lines.
			ShadowLog.reset();
			Activity screen = open(screenClass, null);
			screen.onBackPressed();
			assertFalse(screen.isFinishing());
			assertTrue(player(screen).isPlaying());
			Intent main = click(screen, R.id.imageViewStop1);
			assertNull(player(screen));
			// A second tap that comes before the screen is gone finds no player to release.
			screen.findViewById(R.id.imageViewRight).performClick();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertEquals(screenClass.getName(), "show ca-app-pub-0000000000000000/0000000000",
					SplashTest.lastAdLog("show"));
		}
	}

	@Test
	public void adRequestFollowsTheConsentFlags() {
		for (Class<?> screenClass : RING) {
			ShadowLog.reset();
			open(screenClass, null);
			String load = SplashTest.lastAdLog("load");
			assertTrue(load, load.contains("max_ad_content_rating=G") && !load.contains("npa"));

			ShadowLog.reset();
			Splash.Personalized = 0;
			Splash.NonPersonalized = 1;
			open(screenClass, null);
			load = SplashTest.lastAdLog("load");
			assertTrue(load, load.contains("max_ad_content_rating=G") && load.contains("npa=1"));

			ShadowLog.reset();
			Splash.NonPersonalized = 0;
			open(screenClass, null);
			assertNull(screenClass.getName(), SplashTest.lastAdLog("load"));
			// Restored so the next screen starts again from 1 and 0; NonPersonalized is already 0.
			Splash.Personalized = 1;
		}
	}
}
