/*
 * Checks the Dashboard's challenge list after sign-in. It covers every row field for the seed data
 * and checks that onRefresh installs a new adapter. When the server refuses the list, a new
 * Dashboard shows an empty list, while a refresh of an open one toasts, finishes and keeps the old
 * adapter. It also checks that returning with GVFromWhere set posts the earnings before listing.
 * Background requests run on AsyncTask's serial executor, so a marker queued after them signals
 * that all are done.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solbenex.RTAHive.library.Globals;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The challenge list, and pulling it down to load it again. */
public class DashboardJobTest extends AppTestBase {


	@Test
	public void listsEveryChallengeAndReloadsOnPull() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		ListAdapter adapter = list.getAdapter();
		// The seed data holds three challenges for S1002.
		assertEquals(3, adapter.getCount());

		assertEquals("101", rowText(list, 0, R.id.challengeid));
		// The leading space is part of the row text.
		assertEquals(" Fractions and Area", rowText(list, 0, R.id.challengename));
		assertEquals("Due: 2030-06-30", rowText(list, 0, R.id.endate));
		assertEquals("Questions: 3", rowText(list, 0, R.id.numquestions));
		assertEquals("Max tries :2", rowText(list, 0, R.id.maxnooftrys));
		assertEquals("Reward: $1.5", rowText(list, 0, R.id.reward));
		assertEquals("EX0101", rowText(list, 0, R.id.ttype));
		assertEquals("Math", rowText(list, 0, R.id.subject));
		assertEquals("Instruction-Practice", rowText(list, 0, R.id.testtype));
		// Rows 1 and 2 check the subject and test type wording for the other two challenges.
		assertEquals("Reading", rowText(list, 1, R.id.subject));
		assertEquals("Test", rowText(list, 1, R.id.testtype));
		assertEquals("Science", rowText(list, 2, R.id.subject));
		assertEquals("Baseline", rowText(list, 2, R.id.testtype));

		dashboard.onRefresh();
		// A different adapter object shows the reload has finished, and the unchanged count shows
		// it brought the same rows.
		waitFor(() -> list.getAdapter() != adapter);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void aRefusedListLeavesNoRowsOfTheLastOne() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		// The adapter is kept so the failed refresh below can be shown not to replace it.
		ListAdapter adapter = list.getAdapter();
		// The password has changed since signing in, so the server refuses the list
		Globals.GVpassword = "changed";

		DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView rows = (ListView) again.findViewById(R.id.listchallenges);
		waitFor(() -> rows.getAdapter() != null);
		// A new Dashboard whose list is refused still gets an adapter, but with no rows.
		assertEquals(0, rows.getAdapter().getCount());

		dashboard.onRefresh();
		// The task is done once its progress dialog has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Ops! No challenges in this list.", ShadowToast.getTextOfLatestToast());
		assertTrue(dashboard.isFinishing());
		assertSame(adapter, list.getAdapter());
	}

	@Test
	public void backFromATestPostsTheEarningsThenListsAgain() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		// The changed password makes the list request fail, while the earnings post still goes
		// through, as the balance read at the end shows.
		Globals.GVpassword = "changed";
		// A non-empty GVFromWhere makes the Dashboard post the earnings set below before it lists
		// the challenges.
		Globals.GVFromWhere = "X";
		Globals.GVchallengeid = "101";
		Globals.GVaveragetime = "40";
		Globals.GVaveragescore = "100";
		Globals.GVstudentstrys = "1";
		Globals.GVmaxscore = "100";
		Globals.GVnumquestions = "3";
		Globals.GVdinero = "1.5";
		// The device plays the cash register sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		DashboardActivity back = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		ListView rows = (ListView) back.findViewById(R.id.listchallenges);
		// The score update, then the list, run one after the other in the background
		AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		// Idling once more shows the dialogs posted by the finished tasks' onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogMessages().contains("You have earned $1.5. It has been added to your account"));
		assertEquals(0, rows.getAdapter().getCount());
		// The balance is read straight from the server and now holds the 1.5 that was posted.
		assertEquals("1.5", post("tag", "bank", "name", "S1002").optString("dinero"));
	}
}
