/*
 * Opens the help screen from a started test of challenge 101 and checks the views it lays out in
 * its escroll container. The checks cover how many views there are, that each sits fully inside
 * the container, their texts and order, and that tapping one starts a view intent for its own
 * text. An ELL student gets 11 views and another student gets 5. When the resources cannot be
 * read, the screen keeps 2 views and shows a try-again toast.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Help for the current question. */
public class HelpJobTest extends AppTestBase {

	/**
	 * views is the exact child count expected, and the wait for it comes before any measuring so
	 * that every child exists.
	 */
	static AyudActivity help(String studentId, String password, int views) {
		TestActivity test = startTest(openChallenge(signIn(studentId, password), "101"));
		menu(test, R.id.action_help);
		AyudActivity ayud = next(test, AyudActivity.class);
		waitFor(() -> ayud.escroll.getChildCount() == views);
		// The views are placed by translation, so only the container's own height keeps them in sight
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A view passes only with a nonzero height and a bottom edge (y plus height) no lower than
		// the container's height; for example, y 300 with height 50 passes in a container of 400
		// but fails in one of 340.
		for (int i = 0; i < views; i++) {
			View view = ayud.escroll.getChildAt(i);
			assertTrue("view " + i + " is clipped", view.getHeight() > 0
					&& view.getY() + view.getHeight() <= ayud.escroll.getHeight());
		}
		return ayud;
	}

	static String text(RelativeLayout escroll, int index) {
		return ((TextView) escroll.getChildAt(index)).getText().toString();
	}

	@Test
	public void showsLinksEllTextsAndTeksResources() {
		// S1001 is an ELL student and challenge 101 has help and ELL help on
		AyudActivity ayud = help("S1001", "pass1001", 11);
		RelativeLayout escroll = ayud.escroll;
		assertEquals("https://www.example.org/math/fractions-halves", text(escroll, 0));
		assertEquals("https://www.example.org/math/fraction-models", text(escroll, 1));
		assertEquals("Look at the picture. Which square shows one half shaded?", text(escroll, 2));
		assertEquals("https://www.example.org/math/fractions", text(escroll, 8));
		assertEquals("https://www.youtube.com/watch?v=Fr4ct10nVid", text(escroll, 9));
		assertEquals("Add the numerators when the denominators are the same.", text(escroll, 10));

		// Child 0 is a link, so the click must start an ACTION_VIEW intent whose data is that same
		// address.
		escroll.getChildAt(0).performClick();
		Intent view = shadowOf(ayud).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.org/math/fractions-halves", view.getDataString());
	}

	@Test
	public void leavesOutEllTextsForOtherStudents() {
		assertEquals("https://www.example.org/math/fractions", text(help("S1002", "pass1002", 5).escroll, 2));
	}

	@Test
	public void opensEachTeksResourceAsItsButtonShows() {
		// A link, a video and a text resource, in that order
		AyudActivity ayud = help("S1002", "pass1002", 5);
		// Children 2 to 4 are the three resources; whatever the kind, each click must start an
		// activity whose data string equals the child's own text.
		for (int i = 2; i < 5; i++) {
			ayud.escroll.getChildAt(i).performClick();
			assertEquals(text(ayud.escroll, i), shadowOf(ayud).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void asksToTryAgainWhenTheResourcesCannotBeRead() {
		TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
		// offline() comes after the test has started and before help is opened, and the two views
		// that remain are what the screen shows when it has no resources.
		offline();
		menu(test, R.id.action_help);
		AyudActivity ayud = next(test, AyudActivity.class);
		waitFor(() -> "Null result, try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, ayud.escroll.getChildCount());
	}
}
