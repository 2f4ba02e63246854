package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/**
 * Runs the app under Robolectric against the server replacement in stubs/, which the hosts file
 * given to the test JVM points the app's host names at. Each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static SchoolServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = SchoolServer.start(Paths.get(System.getProperty("test.data")),
					Paths.get(System.getProperty("test.keystore")), "changeit");
		}
		server.load();
		Globals.GVadentro = "";
		Globals.GVFromWhere = "";
		Globals.GVtest = null;
	}

	/** Stops the server replacement, as when the device is offline; the next test starts it again. */
	static void offline() {
		server.stop();
		server = null;
	}

	/** Idles the main looper until the condition holds, while background tasks finish. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The Activity that the given one started last, asserted to be of the given class, built and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts from the launcher signed out and signs in; returns the Dashboard with its challenge rows. */
	static DashboardActivity signIn(String studentId, String password) {
		DashboardActivity launcher = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		LoginActivity login = next(launcher, LoginActivity.class);
		((EditText) login.findViewById(R.id.loginStudentId)).setText(studentId);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> login.isFinishing());
		DashboardActivity dashboard = next(login, DashboardActivity.class);
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		waitFor(() -> list.getAdapter() != null);
		return dashboard;
	}

	/** Taps the row of the challenge with this id on the Dashboard and returns the challenge screen. */
	static TestingActivity openChallenge(DashboardActivity dashboard, String challengeId) {
		ListView list = (ListView) dashboard.findViewById(R.id.listchallenges);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((SearchResults) list.getAdapter().getItem(i)).getChallengeId().equals(challengeId)) {
				list.performItemClick(null, i, i);
				TestingActivity testing = next(dashboard, TestingActivity.class);
				waitFor(() -> testing.LabelchallengeAnswer.getText().length() > 0);
				return testing;
			}
		}
		throw new AssertionError("no challenge " + challengeId);
	}

	/** Continues into the test (or its review) and waits until its questions are read. */
	static TestActivity startTest(TestingActivity testing) {
		testing.BtnButtonContinue.performClick();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// TestActivity starts once the key (tag logintest) is read
		waitFor(() -> Globals.GVtest != null && Globals.GVtest.length() > 8);
		Intent intent = shadowOf(testing).getNextStartedActivity();
		TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
		// A new test reads its questions twice (JSONParse0, then JSONParse, which clears the answers);
		// both run on AsyncTask's serial executor, so this marker runs once they are done
		AtomicBoolean read = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> read.set(true));
		waitFor(read::get);
		waitFor(() -> test.pregunta1.getText().length() > 0 && test.a.getText().length() > 0);
		return test;
	}

	/** The text of a view in one row of a list. */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Posts the fields (name, value, ...) to the school server, as the app does, and returns its reply. */
	static JSONObject post(String... fields) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < fields.length; i += 2) params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		return new JSONParser().getJSONFromUrl("https://www.school-server.example/login_api/", params);
	}

	static void clickLatestDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages of the alert dialogs shown so far in this test. */
	static List<String> dialogMessages() {
		List<String> messages = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
		}
		return messages;
	}

	/** Picks a menu item as the action bar would, onClick attributes included. */
	static void menu(Activity activity, int itemId) {
		Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
		activity.onCreateOptionsMenu(menu);
		if (!menu.performIdentifierAction(itemId, 0)) activity.onOptionsItemSelected(menu.findItem(itemId));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
