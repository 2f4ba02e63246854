package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** J2: the challenge list, and pulling it down to load it again. */
public class DashboardJobTest extends AppTestBase {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryChallengeAndReloadsOnPull() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());

		View row = adapter.getView(0, null, list);
		assertEquals("101", text(row, R.id.challengeid));
		assertEquals(" Fractions and Area", text(row, R.id.challengename));
		assertEquals("Due: 2030-06-30", text(row, R.id.endate));
		assertEquals("Questions: 3", text(row, R.id.numquestions));
		assertEquals("Max tries :2", text(row, R.id.maxnooftrys));
		assertEquals("Reward: $1.5", text(row, R.id.reward));
		assertEquals("EX0101", text(row, R.id.ttype));
		assertEquals("Math", text(row, R.id.subject));
		assertEquals("Instruction-Practice", text(row, R.id.testtype));
		row = adapter.getView(1, null, list);
		assertEquals("Reading", text(row, R.id.subject));
		assertEquals("Test", text(row, R.id.testtype));
		row = adapter.getView(2, null, list);
		assertEquals("Science", text(row, R.id.subject));
		assertEquals("Baseline", text(row, R.id.testtype));

		dashboard.onRefresh();
		waitFor(() -> list.getAdapter() != adapter);
		assertEquals(3, list.getAdapter().getCount());
	}
}
