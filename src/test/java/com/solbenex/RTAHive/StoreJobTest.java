/*
 * Opens the prize store for S1002 and checks its four rows: the kind label, description and price
 * text, and an empty cummulative cell on the last row. Tapping row 2, a goal, must copy its id,
 * kind letter, description, image, price and cummulative value into the GVstore globals. onRefresh
 * must then install a new adapter with the same four rows.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;

/** The prize store. */
public class StoreJobTest extends AppTestBase {


	@Test
	public void listsTheStoreKeepsTheTappedItemAndReloads() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		menu(dashboard, R.id.action_store);
		StoreActivity store = next(dashboard, StoreActivity.class);
		ListView list = (ListView) store.findViewById(R.id.listpurchases);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		// GVnprize must hold one entry per store row, four here.
		assertEquals(4, Globals.GVnprize.size());
		assertEquals("Prize", rowText(list, 0, R.id.productgoal));
		assertEquals("Pencil", rowText(list, 0, R.id.description));
		assertEquals("$2.0", rowText(list, 0, R.id.price));
		assertEquals("Goal", rowText(list, 2, R.id.productgoal));
		assertEquals("", rowText(list, 3, R.id.cummulative));

		list.performItemClick(null, 2, 2);
		assertEquals("3", Globals.GVstoreitemid);
		assertEquals("G", Globals.GVstoreproductgoal);
		assertEquals("Bike", Globals.GVstoredescription);
		assertEquals("bike.png", Globals.GVstoreitemimage);
		assertEquals("40.0", Globals.GVstoreprice);
		assertEquals("1", Globals.GVstorecummulative);

		ListAdapter before = list.getAdapter();
		store.onRefresh();
		waitFor(() -> list.getAdapter() != before);
		assertEquals(4, list.getAdapter().getCount());
	}
}
