package com.solbenex.RTAHive.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Wraps each server call as a form parameter list passed to JSONParser and returns its JSONObject
 * unchanged. Every request carries a "tag" field naming the server action.
 */
public class UserFunctions {

	private JSONParser jsonParser;

	/**
	 * All endpoint fields hold the same URL, so the server tells requests apart only by the "tag"
	 * parameter.
	 */
	private static String loginURL = "https://www.school-server.example/login_api/";
	private static String loginTestURL = "https://www.school-server.example/login_api/";
	private static String entradaleidoURL = "https://www.school-server.example/login_api/";
	private static String registerURL = "https://www.school-server.example/login_api/";
	private static String listURL = "https://www.school-server.example/login_api/";
	private static String entradaanswerURL = "https://www.school-server.example/login_api/";
	private static String updatescoresURL = "https://www.school-server.example/login_api/";

	private static String login_tag = "login";
	private static String logintest_tag = "logintest";
	private static String entradaleido_tag = "entradaleido";
	private static String register_tag = "register";
	/**
	 * This holds "login", the same value as login_tag, so listChallenges sends the login action
	 * with an extra "database" field.
	 */
	private static String list_tag = "login";
	private static String entradaanswer_tag = "entrada";
	private static String updatescores_tag = "updatescores";

	// constructor
	public UserFunctions() {
		// One parser per UserFunctions instance, shared by all its requests.
		jsonParser = new JSONParser();
	}

	/**
	 * function make Login Request
	 * 
	 * @param name
	 * @param password
	 * */
	public JSONObject loginUser(String name, String password) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Field names such as "name" and "password" must match what the server reads for this tag.
		params.add(new BasicNameValuePair("tag", login_tag));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(loginURL, params);
		// return json
		return json;
	}

	/**
	 * function make entrada leido Request
	 * 
	 * @param studentid
	 * @param challengeid
	 * @param testtype
	 * @param database
	 * */
	public JSONObject entradaLeido(String studentid, String challengeid, String testtype, String database) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("studentid", studentid));
		params.add(new BasicNameValuePair("challengeid", challengeid));
		params.add(new BasicNameValuePair("testtype", testtype));
		params.add(new BasicNameValuePair("database", database));
		params.add(new BasicNameValuePair("tag", entradaleido_tag));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(entradaleidoURL, params);
		// return json
		return json;
	}

	/**
	 * function make challenge list Request
	 * 
	 * @param name
	 * @param password
	 * @param database
	 * */
	public JSONObject listChallenges(String name, String password, String database) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("database", database));
		params.add(new BasicNameValuePair("tag", list_tag));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(listURL, params);
		// return json
		return json;
	}

	/**
	 * function make score update Request
	 * */
	public JSONObject updateScores(String StudentId, String ChallengeId, String AverageTime, String AverageScore,
			String StudentTrys, String MaxScore, String NumQuestions, String Dinero, String database) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Field names here are capitalised and must match the server exactly. All values are sent
		// as strings, so numeric formatting is up to the caller.
		params.add(new BasicNameValuePair("StudentId", StudentId));
		params.add(new BasicNameValuePair("ChallengeId", ChallengeId));
		params.add(new BasicNameValuePair("AverageTime", AverageTime));
		params.add(new BasicNameValuePair("AverageScore", AverageScore));
		params.add(new BasicNameValuePair("StudentTrys", StudentTrys));
		params.add(new BasicNameValuePair("MaxScore", MaxScore));
		params.add(new BasicNameValuePair("NumQuestions", NumQuestions));
		params.add(new BasicNameValuePair("Dinero", Dinero));
		params.add(new BasicNameValuePair("database", database));
		params.add(new BasicNameValuePair("tag", updatescores_tag));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(updatescoresURL, params);
		// return json
		return json;
	}

	/**
	 * function make Register Request
	 * 
	 * @param name
	 * @param password
	 * */

	public JSONObject registerUser(String name, String password) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", register_tag));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(registerURL, params);
		// return json
		return json;
	}

	/**
	 * Function to logout user Reset Database
	 * */
	public boolean logoutUser(Context context) {
		// Logging out only empties the local login table; nothing is sent to the server.
		DatabaseHandler db = new DatabaseHandler(context);
		db.resetTables();
		return true;
	}

	/**
	 * Function to Check for user session in SQLite database
	 * */
	public boolean isUserLoggedIn(Context context) {
		DatabaseHandler db = new DatabaseHandler(context);
		// Any row counts as logged in, whatever "success" value it holds.
		int count = db.getRowCount();
		if (count > 0) {
			// user logged in
			return true;
		}
		return false;
	}

}
