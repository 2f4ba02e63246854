/*
 * Reads the signed-in student's balance from the school server and shows it. On creation, a
 * background task posts the student id, the database name and the "bank" tag, and on the main
 * thread writes the reply's "dinero" value into the balance text. A null reply, or one whose
 * success is not 1, leaves the text empty and shows a toast instead. The request uses
 * Globals.GVstudentid and GVdatabase, which LoginActivity sets after a successful sign-in.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the student's balance: the earnings saved, less the purchases.
 */
public class BankActivity extends Activity {

	private static String bankURL = "https://www.school-portal.example/ah_login_api_hive/";
	/**
	 * This is the operation name the server receives; the same address serves other tags, such as
	 * "storelist" in StoreActivity.
	 */
	private static String bank_tag = "bank";
	TextView balanceTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		balanceTxt = (TextView) findViewById(R.id.textBalance);
		new JSONParse().execute();
	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", Globals.GVstudentid));
			params.add(new BasicNameValuePair("database", Globals.GVdatabase));
			params.add(new BasicNameValuePair("tag", bank_tag));
			return jParser.getJSONFromUrl(bankURL, params);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (json == null) {
				Toast.makeText(BankActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// "success" arrives as a string and is compared as a number, so "1" shows the
				// balance and any other number shows the toast. A missing key ends in the catch
				// below, and nothing is shown.
				if (Integer.parseInt(json.getString("success")) == 1) {
					// For example, a "dinero" of "15.0" becomes "Balance: $15.0", which is the
					// text BankJobTest expects.
					balanceTxt.setText("Balance: $" + json.getString("dinero"));
				} else {
					Toast.makeText(BankActivity.this, "Ops! No balance for this student.", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
