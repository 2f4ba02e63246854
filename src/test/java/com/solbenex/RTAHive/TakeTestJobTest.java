/*
 * Drives whole sessions of challenge 101 through the test screen's menu: choosing options, moving
 * between questions, scoring, sending and quitting. Each step is checked against the toasts,
 * score, saved answer string and bank balance that follow it. Other cases recreate the screen from
 * its saved state, or move or rewrite files under the question server's data to see how a missing
 * question file, an empty question text or a missing picture is handled. Each file change is
 * undone in a finally block, so later tests see the data unchanged.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.solbenex.RTAHive.library.Globals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Take a test, score it, send it and quit; the earnings reach the bank. */
public class TakeTestJobTest extends AppTestBase {

	/**
	 * A click made too early could answer the wrong question, so the wait needs both the shown
	 * question number and the shown question text to match the number and its Globals.pregunta1
	 * entry.
	 */
	static void choose(TestActivity test, int question, android.widget.RadioButton option) {
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals(String.valueOf(question))
				&& test.pregunta1.getText().toString().equals(Globals.pregunta1[question]));
		option.performClick();
	}

	/** Answers challenge 101's questions B, H, A (two right) and scores them. */
	static void answerAndScore(TestActivity test) {
		choose(test, 1, test.b);
		menu(test, R.id.next_icon);
		choose(test, 2, test.c);
		menu(test, R.id.next_icon);
		choose(test, 3, test.a);
		menu(test, R.id.action_accept);
	}

	/** Recreates the test screen from its saved state, as turning the device does, and waits for both reads. */
	static TestActivity turn(TestActivity test) {
		// onSaveInstanceState fills the bundle that setup(state) replays into a new activity built
		// from the same intent.
		Bundle state = new Bundle();
		test.onSaveInstanceState(state);
		TestActivity turned = Robolectric.buildActivity(TestActivity.class, test.getIntent()).setup(state).get();
		AtomicBoolean read = new AtomicBoolean();
		// A no-op queued on AsyncTask's serial executor runs only after the tasks queued before
		// it, so once it sets the flag those earlier tasks are done; idling the main looper then
		// delivers their results to the screen.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> read.set(true));
		waitFor(read::get);
		shadowOf(Looper.getMainLooper()).idle();
		return turned;
	}

	/** A file of the question server, under the server's data. */
	static Path questionFile(String path) {
		// Paths resolve under the test.data system property plus wp/15; for example,
		// "150000002/150000002.txt" becomes that directory's question 2 file.
		return Paths.get(System.getProperty("test.data"), "wp/15", path);
	}

	@Test
	public void takesScoresSendsAndQuits() throws Exception {
		TestActivity test = startTest(openChallenge(signIn("S1001", "pass1001"), "101"));
		assertEquals("Look at the picture. Which square shows one half shaded?", test.pregunta1.getText().toString());
		assertEquals("Picture A", test.a.getText().toString());

		choose(test, 1, test.b);
		assertEquals("Picture B", ShadowToast.getTextOfLatestToast());
		menu(test, R.id.next_icon);
		choose(test, 2, test.c);
		assertEquals("12 square cm", ShadowToast.getTextOfLatestToast());
		menu(test, R.id.next_icon);
		choose(test, 3, test.a);
		// Going back must show H on question 2, the option chosen there with test.c, so choices
		// must survive moving between questions.
		menu(test, R.id.previous_icon);
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals("2"));
		assertEquals("H", ((TextView) test.findViewById(R.id.textAnsChoice)).getText().toString());

		menu(test, R.id.action_accept);
		// Scoring B, H, A must show 67% and set GVdinero to 3.0, the amount the send dialog then
		// reports.
		waitFor(() -> ((TextView) test.findViewById(R.id.textScoreVariable)).getText().length() > 0);
		assertEquals("67%", ((TextView) test.findViewById(R.id.textScoreVariable)).getText().toString());
		assertEquals("3.0", Globals.GVdinero);

		menu(test, R.id.refresh);
		assertEquals("Sending answers", ShadowToast.getTextOfLatestToast());
		assertTrue(dialogMessages().contains("You have earned $3.0. It has been added to your account"));
		// The send is confirmed on the server side by repeating the entrada post until its stored
		// answer string equals this one.
		String answer = "CTRL503" + "M05.3AB" + "NUM" + "0000001" + "BB11" + "0M5.4CD" + "GEO" + "0000002" + "HH11"
				+ "M05.3AB" + "NUM" + "0000003" + "AC01";
		waitFor(() -> answer.equals(post("tag", "entrada", "studentid", "S1001", "challengeid", "101",
				"testtype", "2", "database", "rtahive").optString("answer")));

		menu(test, R.id.refresh);
		assertEquals("You already sent your answers", ShadowToast.getTextOfLatestToast());

		menu(test, R.id.action_quit);
		assertFalse(Globals.GVposted);
		DashboardActivity dashboard = next(test, DashboardActivity.class);
		menu(dashboard, R.id.action_bank);
		BankActivity bank = next(dashboard, BankActivity.class);
		TextView balance = (TextView) bank.findViewById(R.id.textBalance);
		waitFor(() -> balance.getText().length() > 0);
		// The bank read after quitting must already include this session's 3.0.
		assertEquals("Balance: $18.0", balance.getText().toString());
	}

	@Test
	public void keepsTheAnswersAndTheScoreWhenTheScreenTurns() {
		TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
		choose(test, 1, test.b);
		// The choice on question 1 must survive recreation both as the checked radio button and in
		// mirespuesta_espejo.
		TestActivity turned = turn(test);
		assertTrue(turned.b.isChecked());
		assertEquals("B", Globals.mirespuesta_espejo[1]);

		answerAndScore(turned);
		menu(turned, R.id.refresh);
		// Recreating after sending must still show the 67% score.
		TestActivity sent = turn(turned);
		assertEquals("67%", ((TextView) sent.findViewById(R.id.textScoreVariable)).getText().toString());
	}

	@Test
	public void leavesBlankAQuestionWhoseFileIsMissing() throws Exception {
		// The question file is moved aside rather than deleted, and the finally block moves it
		// back even when an assertion fails.
		Path file = questionFile("150000002/150000002.txt");
		Path aside = file.resolveSibling("aside");
		Files.move(file, aside);
		try {
			TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
			menu(test, R.id.next_icon);
			waitFor(() -> test.questionDisplayTxt.getText().toString().equals("2"));
			// Question 2 must then show an empty question text and empty options instead of
			// failing.
			assertEquals("", test.pregunta1.getText().toString());
			assertEquals("", test.a.getText().toString());
		} finally {
			Files.move(aside, file);
		}
	}

	@Test
	public void readsOnPastAQuestionWithNoText() throws Exception {
		Path file = questionFile("150000002/150000002.txt");
		byte[] saved = Files.readAllBytes(file);
		// Only the first line starting with "Text->" is cut down to "Text->", leaving the rest of
		// the file as it was; the finally block writes the saved bytes back.
		Files.write(file, new String(saved, StandardCharsets.UTF_8).replaceFirst("(?m)^Text->.*$", "Text->")
				.getBytes(StandardCharsets.UTF_8));
		try {
			TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
			menu(test, R.id.next_icon);
			menu(test, R.id.next_icon);
			test.findViewById(R.id.imagePregunta).performClick();
			// A new test is read twice and the second read names the _b pictures: question 3's shows it got past question 2
			assertEquals("http://quizserver.example/wp/15/150000003/150000003_b.png", Globals.GVlistenerFotoCurrent);
		} finally {
			Files.write(file, saved);
		}
	}

	@Test
	public void leavesOutAQuestionPictureThatIsMissing() throws Exception {
		Path picture = questionFile("150000001/fig.png");
		Path aside = picture.resolveSibling("aside");
		Files.move(picture, aside);
		try {
			TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
			// Without its picture, question 1's image view must be given a width of 1.
			assertEquals(1, test.findViewById(R.id.imagePregunta).getLayoutParams().width);
			menu(test, R.id.next_icon);
			menu(test, R.id.previous_icon);
			// The picture task of question 1 takes its progress dialog down when it is done
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Files.move(aside, picture);
		}
	}

	@Test
	public void saysSoAndKeepsTheTestOpenWhenSavingFails() {
		TestActivity test = startTest(openChallenge(signIn("S1002", "pass1002"), "101"));
		answerAndScore(test);
		offline();
		menu(test, R.id.refresh);
		// After the send fails offline, quitting is still refused, since scoring alone does not
		// count as submitting.
		waitFor(() -> "Your answers were not saved. Please, send them again.".equals(ShadowToast.getTextOfLatestToast()));
		menu(test, R.id.action_quit);
		assertEquals("You need to submit your answers before exiting the test", ShadowToast.getTextOfLatestToast());
	}
}
