/*
 * Drives a signed-in student through the challenge screen. It checks the labels, both answers to
 * the back dialog, and the ready dialog that reads the test key into Globals. It also checks what
 * happens once the server is stopped, and how the status wording follows recorded openings and
 * saved answers. Openings are recorded directly with UserFunctions.entradaLeido and answers are
 * saved by posting the savescores tag, so a status is set up without playing a test.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.UserFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a challenge; its status line follows the openings and the saved answers. */
public class ChallengeJobTest extends AppTestBase {

	@Test
	public void showsTheChallengeGoesBackAndContinues() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		TestingActivity testing = openChallenge(dashboard, "101");
		assertEquals("Challenge Id: 101", testing.LabelChallengeId.getText().toString());
		assertEquals("Challenge: Fractions and Area", testing.LabelchallengeName.getText().toString());
		assertEquals("Questions: 3", testing.LabelchallengeQuestions.getText().toString());
		assertEquals("New challenge.", testing.LabelchallengeAnswer.getText().toString());
		assertEquals("Continue", testing.BtnButtonContinue.getText().toString());

		testing.BtnButtonBack.performClick();
		// The negative answer keeps this screen, so no activity is started.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(testing).getNextStartedActivity());
		testing.BtnButtonBack.performClick();
		// The positive answer starts a new Dashboard instead of just finishing this screen.
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// The new Dashboard reloads the challenges; its rows are tapped once they are back
		DashboardActivity back = next(testing, DashboardActivity.class);
		waitFor(() -> ((ListView) back.findViewById(R.id.listchallenges)).getAdapter() != null);

		TestingActivity again = openChallenge(back, "101");
		again.BtnButtonContinue.performClick();
		assertEquals("Are you ready for the challenge?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// TestActivity starts, and this screen finishes, only once the key is read
		waitFor(() -> again.isFinishing());
		// The key is compared as a whole string. The question count, subject and grade below are
		// the globals set in the same step for challenge 101.
		assertEquals("KEY11503000000100000020000003", Globals.GVtest);
		assertEquals(TestActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, Globals.totalQuestions);
		assertEquals("1", Globals.vsubject);
		assertEquals("5", Globals.vgrade);
	}

	@Test
	public void startsNoTestAndShowsNoButtonWhenTheServerCannotBeRead() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		TestingActivity testing = openChallenge(dashboard, "101");
		// The server stops only after this screen has loaded, so only the requests that follow
		// fail.
		offline();
		// The key can't be read: no test starts
		testing.BtnButtonContinue.performClick();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// This single toast comes from the failed key read.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertNull(shadowOf(testing).getNextStartedActivity());
		// The status can't be read: the status of the challenge opened before is not used
		((ListView) dashboard.findViewById(R.id.listchallenges)).performItemClick(null, 1, 1);
		TestingActivity other = next(dashboard, TestingActivity.class);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// A button with no parent has been removed from the layout rather than hidden.
		assertNull(other.BtnButtonContinue.getParent());
	}

	/**
	 * The challenge is opened anew on each call, so the status label shows a fresh reply from the
	 * server.
	 */
	static String status(DashboardActivity dashboard, String challengeId) {
		return openChallenge(dashboard, challengeId).LabelchallengeAnswer.getText().toString();
	}

	@Test
	public void statusCountsOpeningsInPairsAndTellsAnsweredChallenges() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		UserFunctions userFunctions = new UserFunctions();
		// Starting a test records two openings (TestActivity's JSONParse0 and JSONParse)
		String[] expected = { "This challenge has been accessed once, but has NOT been answered.",
				"This challenge has been accessed twice, but has NOT been answered.",
				"This challenge has been accessed 3 times, but has NOT been answered." };
		for (String wording : expected) {
			// Each pair of calls stands for one test start, so one, two and three pairs give
			// "once", "twice" and "3 times".
			userFunctions.entradaLeido("S1002", "101", "2", "rtahive");
			userFunctions.entradaLeido("S1002", "101", "2", "rtahive");
			assertEquals(wording, status(dashboard, "101"));
		}
		TestingActivity testing = openChallenge(dashboard, "101");
		testing.BtnButtonContinue.performClick();
		// After three counted openings, Continue shows this title instead of the ready question.
		assertEquals("You have already logged to this test 3 times.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// Saving an answer for challenge 101 with test type 2 switches the status to "ALREADY
		// answered" with the same opening count and turns the button into Review.
		post("tag", "savescores", "studentid", "S1002", "challengeid", "101", "testtype", "2",
				"answer", "CTRL503", "dinero", "0", "database", "rtahive");
		testing = openChallenge(dashboard, "101");
		assertEquals("Challenge ALREADY answered. It has been accessed 3 times.", testing.LabelchallengeAnswer.getText().toString());
		assertEquals("Review", testing.BtnButtonContinue.getText().toString());

		// Answered with review off: no button at all
		userFunctions.entradaLeido("S1002", "102", "5", "rtahive");
		// A single pair counts as one opening, hence "once" below.
		userFunctions.entradaLeido("S1002", "102", "5", "rtahive");
		post("tag", "savescores", "studentid", "S1002", "challengeid", "102", "testtype", "5",
				"answer", "CTRL401", "dinero", "0", "database", "rtahive");
		testing = openChallenge(dashboard, "102");
		assertEquals("Challenge ALREADY answered. It has been accessed once.", testing.LabelchallengeAnswer.getText().toString());
		assertNull(testing.BtnButtonContinue.getParent());
	}
}
