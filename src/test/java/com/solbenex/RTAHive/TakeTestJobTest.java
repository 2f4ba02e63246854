package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J4: take a test, score it, send it and quit; the earnings reach the bank (J10). */
public class TakeTestJobTest extends AppTestBase {

	static void choose(TestActivity test, int question, android.widget.RadioButton option) {
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals(String.valueOf(question))
				&& test.pregunta1.getText().toString().equals(Globals.pregunta1[question]));
		option.performClick();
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
		menu(test, R.id.previous_icon);
		waitFor(() -> test.questionDisplayTxt.getText().toString().equals("2"));
		assertEquals("H", ((TextView) test.findViewById(R.id.textAnsChoice)).getText().toString());

		menu(test, R.id.action_accept);
		waitFor(() -> ((TextView) test.findViewById(R.id.textScoreVariable)).getText().length() > 0);
		assertEquals("67%", ((TextView) test.findViewById(R.id.textScoreVariable)).getText().toString());
		assertEquals("3.0", Globals.GVdinero);

		menu(test, R.id.refresh);
		assertEquals("Sending answers", ShadowToast.getTextOfLatestToast());
		assertTrue(dialogMessages().contains("You have earned $3.0. It has been added to your account"));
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
		assertEquals("Balance: $18.0", balance.getText().toString());
	}
}
