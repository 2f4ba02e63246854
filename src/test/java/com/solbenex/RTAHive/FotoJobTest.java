/*
 * Signs in as S1002, starts challenge 101's test and, for question 1 and then question 2, taps the
 * question picture, checks that the picture address names that question's folder and file stem,
 * and waits for the picture screen's image to get a drawable.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;

/** The question picture, shown whole, on every question. */
public class FotoJobTest extends AppTestBase {

	static void showsPicture(TestActivity test, String question) {
		test.findViewById(R.id.imagePregunta).performClick();
		assertTrue(Globals.GVlistenerFotoCurrent, Globals.GVlistenerFotoCurrent.startsWith(
				"http://quizserver.example/wp/15/" + question + "/" + question));
		FotoActivity foto = next(test, FotoActivity.class);
		ImageView image = (ImageView) foto.findViewById(R.id.imageFoto);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void showsThePictureOfTheFirstAndTheNextQuestion() {
		// Cleared first so a value left by an earlier test cannot satisfy the startsWith check; if
		// the click sets nothing, the check fails on null.
		Globals.GVlistenerFotoCurrent = null;
		TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
		showsPicture(test, "150000001");
		menu(test, R.id.next_icon);
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals("2"));
		showsPicture(test, "150000002");
	}
}
