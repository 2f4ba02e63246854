/*
 * Signs a student in. The button passes the typed id and password to a background task that calls
 * UserFunctions.loginUser, and the reply decides the path. When success is 1, the previous local
 * session row is removed and a new one is stored. The id, the password and the reply's database
 * name then go into Globals, and the Dashboard replaces this screen. Any other success value
 * toasts the server's error_msg and leaves the screen open, and a null reply toasts a retry
 * message.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solbenex.RTAHive.library.DatabaseHandler;
import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.UserFunctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. A good student id and password keep the session and open the Dashboard; a
 * refused sign-in shows the server's message and stays here.
 */
public class LoginActivity extends Activity {

	EditText inputStudentId;
	EditText inputPassword;
	Button btnLogin;

	// JSON Node names
	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR_MSG = "error_msg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		inputStudentId = (EditText) findViewById(R.id.loginStudentId);
		inputPassword = (EditText) findViewById(R.id.loginPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read at click time, so each tap sends their current text, with
				// args[0] the id and args[1] the password.
				new JSONParse().execute(inputStudentId.getText().toString(), inputPassword.getText().toString());
			}
		});
	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;
		/**
		 * These are kept on the task so that onPostExecute stores in Globals exactly the values
		 * that were sent, even if the fields changed while the request ran.
		 */
		String studentid;
		String password;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Signing in ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			studentid = args[0];
			password = args[1];
			UserFunctions userFunction = new UserFunctions();
			return userFunction.loginUser(studentid, password);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// The dialog is dismissed before any branch, so it closes on a null reply, a refusal
			// and a success alike.
			pDialog.dismiss();
			if (json == null) {
				Toast.makeText(LoginActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
					// Keep only this session's row
					UserFunctions userFunction = new UserFunctions();
					userFunction.logoutUser(getApplicationContext());
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					db.addUser(json.getString(KEY_SUCCESS));

					Globals.GVstudentid = studentid;
					Globals.GVpassword = password;
					Globals.GVdatabase = json.getString("database");
					Globals.GVadentro = "1";

					Intent dashboard = new Intent(getApplicationContext(), DashboardActivity.class);
					startActivity(dashboard);
					// Finishing takes the sign-in screen off the back stack, so back from the
					// Dashboard does not return here; AppTestBase.signIn waits on this finish.
					finish();
				} else {
					Toast.makeText(LoginActivity.this, json.getString(KEY_ERROR_MSG), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
