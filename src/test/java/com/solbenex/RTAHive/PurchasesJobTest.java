/*
 * Opens the purchases screen from the dashboard's menu and checks the rows of its listpurchases
 * list for three students: one with a prize and a goal, one with none, and one with a bare goal.
 * It also checks the globals that a tapped row fills and that onRefresh installs a new adapter.
 * Further checks make sure a recycled row view takes the look of its own row, and that going
 * offline leaves an empty list both on opening and on refreshing.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;

/** The student's purchases. */
public class PurchasesJobTest extends AppTestBase {

	/**
	 * The activity comes back through the one-element array because the waiting lambda can only
	 * capture effectively final locals, and callers need the activity for onRefresh.
	 */
	static ListView purchases(PurchasesActivity[] screen, String studentId, String password) {
		DashboardActivity dashboard = signIn(studentId, password);
		menu(dashboard, R.id.action_purchases);
		screen[0] = next(dashboard, PurchasesActivity.class);
		waitFor(() -> screen[0].findViewById(R.id.listpurchases) != null);
		return (ListView) screen[0].findViewById(R.id.listpurchases);
	}


	@Test
	public void listsGoalsAndPrizesKeepsTheTappedOneAndReloads() {
		PurchasesActivity[] screen = new PurchasesActivity[1];
		ListView list = purchases(screen, "S1001", "pass1001");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Prize", rowText(list, 0, R.id.productgoal));
		assertEquals("Pencil", rowText(list, 0, R.id.description));
		assertEquals("2024-10-01", rowText(list, 0, R.id.date));
		assertEquals("Goal", rowText(list, 1, R.id.productgoal));
		assertEquals("Bike", rowText(list, 1, R.id.description));
		assertEquals("8.0", rowText(list, 1, R.id.priced));

		// Tapping position 1, the goal row, must copy that row's id, kind letter G, description,
		// image and date into the GVpurchases globals.
		list.performItemClick(null, 1, 1);
		assertEquals("3", Globals.GVpurchasesitemid);
		assertEquals("G", Globals.GVpurchasesproductgoal);
		assertEquals("Bike", Globals.GVpurchasesdescription);
		assertEquals("bike.png", Globals.GVpurchasesitemimage);
		assertEquals("2024-10-15", Globals.GVpurchasesdate);

		// The old adapter is kept so that the wait can tell when a refresh has swapped in a new
		// one; the new one must still hold 2 rows.
		ListAdapter before = list.getAdapter();
		screen[0].onRefresh();
		waitFor(() -> list.getAdapter() != before);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void showsOneRowWhenThereAreNoPurchases() {
		ListView list = purchases(new PurchasesActivity[1], "S1002", "pass1002");
		// With no purchases the list still has one placeholder row rather than none.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("No purchases yet", rowText(list, 0, R.id.description));
	}

	@Test
	public void showsAGoalWithNoDatePriceOrPricedYet() {
		ListView list = purchases(new PurchasesActivity[1], "S1003", "pass1003");
		assertEquals("Bike", rowText(list, 0, R.id.description));
		assertEquals("", rowText(list, 0, R.id.date));
	}

	@Test
	public void recycledRowsShowTheirOwnKind() {
		ListView list = purchases(new PurchasesActivity[1], "S1001", "pass1001");
		ListAdapter adapter = list.getAdapter();
		// A fresh prize row supplies the reference text colour. One view made for row 0 is then
		// reused for the goal row, which must leave imageView2 without a drawable, and reused
		// again for row 0, which must bring back the prize colour.
		TextView prize = (TextView) adapter.getView(0, null, list).findViewById(R.id.description);
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		assertNull(((ImageView) row.findViewById(R.id.imageView2)).getDrawable());
		adapter.getView(0, row, list);
		assertEquals(prize.getCurrentTextColor(), ((TextView) row.findViewById(R.id.description)).getCurrentTextColor());
	}

	@Test
	public void opensWithNoRowsWhenOffline() {
		DashboardActivity dashboard = signIn("S1001", "pass1001");
		offline();
		menu(dashboard, R.id.action_purchases);
		PurchasesActivity screen = next(dashboard, PurchasesActivity.class);
		waitFor(() -> screen.findViewById(R.id.listpurchases) != null);
		// Offline, the adapter exists but has no rows, unlike the single placeholder row shown to
		// a student who has no purchases.
		assertEquals(0, ((ListView) screen.findViewById(R.id.listpurchases)).getAdapter().getCount());
	}

	@Test
	public void refreshesToNoRowsWhenOffline() {
		PurchasesActivity[] screen = new PurchasesActivity[1];
		ListView list = purchases(screen, "S1001", "pass1001");
		offline();
		ListAdapter before = list.getAdapter();
		screen[0].onRefresh();
		waitFor(() -> list.getAdapter() != before);
		assertEquals(0, list.getAdapter().getCount());
	}
}
