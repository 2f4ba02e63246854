/*
 * Seeds a stale session row and launches the dashboard, which is expected to start the login
 * screen, then tries a wrong password and then the right one for S1001. The wrong one must toast
 * the error, keep the login screen open and start nothing. The right one must finish the login
 * screen, return to the dashboard, fill the global id, password and database, set GVadentro, and
 * leave exactly one session row with success "1".
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.solbenex.RTAHive.library.DatabaseHandler;
import com.solbenex.RTAHive.library.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start signed out and sign in. */
public class LoginJobTest extends AppTestBase {

	@Test
	public void refusesAWrongPasswordThenSignsIn() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addUser("1");
		DashboardActivity launcher = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		LoginActivity login = next(launcher, LoginActivity.class);
		((EditText) login.findViewById(R.id.loginStudentId)).setText("S1001");
		((EditText) login.findViewById(R.id.loginPassword)).setText("wrong");
		login.findViewById(R.id.btnLogin).performClick();
		// The toast comes later than the click, so its text is compared only once some toast
		// exists.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Incorrect student id or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		((EditText) login.findViewById(R.id.loginPassword)).setText("pass1001");
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> login.isFinishing());
		next(login, DashboardActivity.class);
		assertEquals("S1001", Globals.GVstudentid);
		assertEquals("pass1001", Globals.GVpassword);
		assertEquals("rtahive", Globals.GVdatabase);
		assertNotEquals("", Globals.GVadentro);
		// The stale row is gone: one session row, holding the reply's success value
		assertEquals(1, db.getRowCount());
		assertEquals("1", db.getUserDetails().get("success"));
	}
}
