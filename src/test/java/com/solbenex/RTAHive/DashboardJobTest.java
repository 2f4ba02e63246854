package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

/** J2: the challenge list, and pulling it down to load it again. */
public class DashboardJobTest extends AppTestBase {


	@Test
	public void listsEveryChallengeAndReloadsOnPull() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());

		assertEquals("101", rowText(list, 0, R.id.challengeid));
		assertEquals(" Fractions and Area", rowText(list, 0, R.id.challengename));
		assertEquals("Due: 2030-06-30", rowText(list, 0, R.id.endate));
		assertEquals("Questions: 3", rowText(list, 0, R.id.numquestions));
		assertEquals("Max tries :2", rowText(list, 0, R.id.maxnooftrys));
		assertEquals("Reward: $1.5", rowText(list, 0, R.id.reward));
		assertEquals("EX0101", rowText(list, 0, R.id.ttype));
		assertEquals("Math", rowText(list, 0, R.id.subject));
		assertEquals("Instruction-Practice", rowText(list, 0, R.id.testtype));
		assertEquals("Reading", rowText(list, 1, R.id.subject));
		assertEquals("Test", rowText(list, 1, R.id.testtype));
		assertEquals("Science", rowText(list, 2, R.id.subject));
		assertEquals("Baseline", rowText(list, 2, R.id.testtype));

		dashboard.onRefresh();
		waitFor(() -> list.getAdapter() != adapter);
		assertEquals(3, list.getAdapter().getCount());
	}
}
