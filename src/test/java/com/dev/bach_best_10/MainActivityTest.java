/*
 * Builds MainActivity under Robolectric, taps its Play button and checks that One1 is the next
 * activity it asked to start, which the shadow records instead of opening.
 */
package com.dev.bach_best_10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void playButtonOpensOne1() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.buttonPlay).performClick();
		assertEquals(One1.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
