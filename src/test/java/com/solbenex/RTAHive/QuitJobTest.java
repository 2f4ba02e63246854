/*
 * Opens quit from the dashboard menu twice. Cancelling with the negative button must start nothing
 * and keep GVadentro at "1"; confirming with the positive button must go to the login screen and
 * empty GVadentro.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;

/** Quit from the Dashboard's menu. */
public class QuitJobTest extends AppTestBase {

	@Test
	public void asksThenSignsOut() {
		DashboardActivity dashboard = signIn("S1002", "pass1002");
		menu(dashboard, R.id.action_quit);
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		assertEquals("1", Globals.GVadentro);

		menu(dashboard, R.id.action_quit);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		next(dashboard, LoginActivity.class);
		assertEquals("", Globals.GVadentro);
	}
}
