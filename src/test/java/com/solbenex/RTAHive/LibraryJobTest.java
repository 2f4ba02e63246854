/*
 * Exercises the library layer directly, without screens. UserFunctions' network calls are judged
 * by the success, error and count fields of their JSON replies. DatabaseHandler's session rows are
 * checked along with the logged-in check that reads them. SQLiteHelper's preguntas table is filled
 * with raw inserts and read back by id.
 */
package com.solbenex.RTAHive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solbenex.RTAHive.library.DatabaseHandler;
import com.solbenex.RTAHive.library.SQLiteHelper;
import com.solbenex.RTAHive.library.UserFunctions;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** UserFunctions' calls, the session row and the preguntas table. */
public class LibraryJobTest extends AppTestBase {

	@Test
	public void userFunctionsPostEachActionByItsTag() throws Exception {
		UserFunctions userFunctions = new UserFunctions();
		// Registering S2001 twice gives success 1, then success 0 with error 2; after that, login
		// passes only with the first password.
		assertEquals(1, userFunctions.registerUser("S2001", "pw2001").getInt("success"));
		JSONObject taken = userFunctions.registerUser("S2001", "other");
		assertEquals(0, taken.getInt("success"));
		assertEquals(2, taken.getInt("error"));
		assertEquals(1, userFunctions.loginUser("S2001", "pw2001").getInt("success"));
		assertEquals(0, userFunctions.loginUser("S2001", "other").getInt("success"));

		assertEquals(3, userFunctions.listChallenges("S1001", "pass1001", "rtahive").getJSONArray("challengelist").length());

		// Each entradaLeido call for the same student and challenge counts one more opening, so
		// the first reply says 1 and the second says 2; esell is "1" for S1001.
		assertEquals(1, userFunctions.entradaLeido("S1001", "103", "1", "rtahive").getInt("entradas"));
		JSONObject second = userFunctions.entradaLeido("S1001", "103", "1", "rtahive");
		assertEquals(2, second.getInt("entradas"));
		assertEquals("1", second.getString("esell"));

		// The bank post made afterwards must report 17.5 with this call's 2.5 already included.
		assertEquals(1, userFunctions.updateScores("S1001", "103", "12", "100", "1", "100", "1", "2.5", "rtahive").getInt("success"));
		assertEquals("17.5", post("tag", "bank", "name", "S1001", "database", "rtahive").getString("dinero"));
	}

	@Test
	public void sessionRowsAppendAndLogoutEmptiesThem() {
		Context context = RuntimeEnvironment.getApplication();
		UserFunctions userFunctions = new UserFunctions();
		DatabaseHandler db = new DatabaseHandler(context);
		assertFalse(userFunctions.isUserLoggedIn(context));
		assertTrue(db.getUserDetails().isEmpty());
		// Both rows are kept, as the count of 2 shows, yet getUserDetails must give the first
		// row's success value "1", not the later "0".
		db.addUser("1");
		db.addUser("0");
		assertEquals(2, db.getRowCount());
		assertEquals("1", db.getUserDetails().get("success"));
		assertTrue(userFunctions.isUserLoggedIn(context));
		assertTrue(userFunctions.logoutUser(context));
		assertFalse(userFunctions.isUserLoggedIn(context));
	}

	@Test
	public void preguntasAreLookedUpById() {
		SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
		assertEquals(0, helper.getRowCount());
		SQLiteDatabase db = helper.getWritableDatabase();
		// Rows with ids 1 and 2 are written straight through the writable database, which is
		// closed before the helper counts them and reads them back.
		for (int id = 1; id <= 2; id++) {
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("preg0", "Question " + id);
			values.put("resp", id == 1 ? "A" : "H");
			values.put("sid", "pic" + id + ".png");
			db.insert("preguntas", null, values);
		}
		db.close();
		assertEquals(2, helper.getRowCount());
		HashMap<String, String> pregunta = helper.getPregunta(2);
		assertEquals("2", pregunta.get("id"));
		assertEquals("Question 2", pregunta.get("preg0"));
		assertEquals("H", pregunta.get("resp"));
		assertEquals("pic2.png", pregunta.get("sid"));
		// An id with no row (3) and a null id must both give an empty map; a null map would fail
		// here with an exception.
		assertTrue(helper.getPregunta(3).isEmpty());
		assertTrue(helper.getPregunta(null).isEmpty());
	}
}
