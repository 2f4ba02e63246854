/*
 * Records two openings of challenge 101 for S1002 and stores an answer string for it through the
 * savescores action, then signs in and opens the challenge, whose continue button must now read
 * Review. The review must show the saved score and, for each question, the chosen and right
 * answers, with one background colour when they match and another when they differ.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.solbenex.RTAHive.library.UserFunctions;

import org.junit.Test;

/** Reopen an answered challenge whose review is on. */
public class ReviewJobTest extends AppTestBase {

	static String text(TestActivity test, int id) {
		return ((TextView) test.findViewById(id)).getText().toString();
	}

	static int background(TestActivity test) {
		return ((ColorDrawable) test.findViewById(R.id.parent).getBackground()).getColor();
	}

	@Test
	public void showsChosenAndRightAnswersFromTheSavedAnswerString() {
		UserFunctions userFunctions = new UserFunctions();
		// The two openings come first; savescores then stores the answer string under the same
		// student and challenge that the screen later reads.
		userFunctions.entradaLeido("S1002", "101", "2", "rtahive");
		userFunctions.entradaLeido("S1002", "101", "2", "rtahive");
		post("tag", "savescores", "studentid", "S1002", "challengeid", "101", "testtype", "2", "answer",
				"CTRL503" + "M05.3AB" + "NUM" + "0000001" + "BB11" + "0M5.4CD" + "GEO" + "0000002" + "GH02"
						+ "M05.3AB" + "NUM" + "0000003" + "CC11",
				"dinero", "3.0", "database", "rtahive");

		TestingActivity testing = openChallenge(signIn("S1002", "pass1002"), "101");
		assertEquals("Review", testing.BtnButtonContinue.getText().toString());
		TestActivity test = startTest(testing);
		waitFor(() -> text(test, R.id.textScoreVariable).length() > 0 && text(test, R.id.textCorrVariable).length() > 0);
		assertEquals("67%", text(test, R.id.textScoreVariable));
		// Question 1's chosen B equals its right answer B and must get the first colour; question
		// 2's chosen G against the right H must get the second.
		assertEquals("B", text(test, R.id.textAnsChoice));
		assertEquals("B", text(test, R.id.textCorrVariable));
		assertEquals(Color.parseColor("#b4ffb4"), background(test));

		menu(test, R.id.next_icon);
		waitFor(() -> text(test, R.id.textQuestionDisplay).equals("2") && text(test, R.id.textAnsChoice).equals("G"));
		assertEquals("H", text(test, R.id.textCorrVariable));
		assertEquals(Color.parseColor("#ffb4b4"), background(test));
	}
}
