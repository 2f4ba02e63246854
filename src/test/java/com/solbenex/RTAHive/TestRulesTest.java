/*
 * Checks the order that TestActivity enforces on a test of challenge 101 for S1002. Sending or
 * quitting before scoring is refused, and scoring with a question unanswered is refused. Sending
 * without a network must show a warning dialog, and an answer cannot change once its question's
 * two tries are used.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules TestActivity rests on: answering order, the tries limit, the connection check. */
public class TestRulesTest extends AppTestBase {

	static TestActivity test() {
		return startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
	}

	@Test
	public void refusesToScoreSendOrQuitOutOfOrder() {
		TestActivity test = test();
		TakeTestJobTest.choose(test, 1, test.b);
		menu(test, R.id.refresh);
		assertEquals("The test has not been scored. Please, score first.", ShadowToast.getTextOfLatestToast());
		menu(test, R.id.action_quit);
		assertEquals("You need to submit your answers before exiting the test", ShadowToast.getTextOfLatestToast());
		assertFalse(test.isFinishing());

		// Only question 1 is answered, so scoring must be refused, alreadyScored must stay false,
		// and the screen must move on to question 2.
		menu(test, R.id.action_accept);
		assertEquals("You have not answered the question 2", ShadowToast.getTextOfLatestToast());
		assertFalse(Globals.alreadyScored);
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals("2"));

		ConnectivityManager connectivity = (ConnectivityManager) test.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the send must stop at the connection check and show a dialog
		// warning that the app may not respond.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		menu(test, R.id.refresh);
		assertTrue(dialogMessages().contains("The app may be unresponsive."));
	}

	@Test
	public void stopsChangingAnAnswerOnceItsTriesAreUsed() {
		TestActivity test = test();
		TakeTestJobTest.choose(test, 1, test.a);
		menu(test, R.id.next_icon);
		TakeTestJobTest.choose(test, 2, test.a);
		menu(test, R.id.next_icon);
		TakeTestJobTest.choose(test, 3, test.a);
		menu(test, R.id.action_accept);
		TextView tries = (TextView) test.findViewById(R.id.textVarTryCounter);
		// With all three questions answered with A, scoring goes through and the tries counter
		// must read 1.
		waitFor(() -> tries.getText().toString().equals("1"));

		// Challenge 101 allows two tries a question
		test.b.performClick();
		// One try remains after the first scoring, so the change to B is taken; after the second
		// scoring the counter reads 2, and a click on C is refused while question 3 keeps B.
		assertEquals("B", Globals.mirespuesta_espejo[3]);
		menu(test, R.id.action_accept);
		waitFor(() -> tries.getText().toString().equals("2"));
		test.c.performClick();
		assertEquals("Limit of tries reached", ShadowToast.getTextOfLatestToast());
		assertEquals("B", Globals.mirespuesta_espejo[3]);
	}
}
