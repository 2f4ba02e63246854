/*
 * Shows a logged-in student's list of challenges and lets them open one, go to the bank, purchases
 * or store screens, or log out. onCreate sends a user whose GVadentro is empty to LoginActivity.
 * Otherwise it either posts the scores of a finished test and relists the challenges (when
 * GVFromWhere is "X"), or loads the list with JSONParse. A pull-down refresh reloads it with
 * JSONParse4. Every loader clears Globals.GVnchallenge and supuestas, fills them with raw
 * '%'-separated records, and GetSearchResults turns those records into the SearchResults rows that
 * MiCustomBaseAdapter shows.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;
import com.solbenex.RTAHive.library.UserFunctions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so a pull-down on the swipe layout calls onRefresh. The two
 * SearchView callbacks leave queries untouched.
 */
@SuppressWarnings("unused")
public class DashboardActivity extends Activity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned either in the score-posting branch of onCreate or in JSONParse.onPostExecute.
     * JSONParse4 stops its spinner through it.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
	ListView listviewChallenges;
    private MiCustomBaseAdapter myCustomBaseAdapter;
    /**
     * Rows shown by the list. The click listeners index into this same list by position, so each
     * loader replaces it together with the adapter.
     */
    private ArrayList<SearchResults> searchResults;
    private MenuItem searchMenuItem;
    private SearchView searchView;

	/**
	 * Resource id, resource name and player for the sound played on returning from a test.
	 */
	int resID;
	String icon;
	MediaPlayer mp;

	/**
	 * Last server reply. It is written from background threads by JSONParse, JSONParse4 and the
	 * score-posting task.
	 */
	JSONObject json = null;
    JSONArray challenges;
    String clickedSelected = "0"; 
	UserFunctions userFunctions;
    /**
     * JSONParse posts to url with a literal "login" tag, and JSONParse4 posts to listURL with
     * list_tag. The two URLs hold the same value.
     */
    private static String url = "https://www.quizserver.example/ah_login_api_hive/";
    private static String listURL = "https://www.quizserver.example/ah_login_api_hive/";
    private static String list_tag = "login";
    /**
     * Scratch fields that getView overwrites for every row before setting them on that row's text
     * views.
     */
    String tipoexamen;
    String materia;
    String myStringArr;
    DialogInterface.OnClickListener dialogClickListenerInicia = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };
    
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Cleared on every entry to the dashboard, so the next test starts with no posted,
		// answered or scored state.
		Globals.GVposted = false;
		Globals.GVallQuestionsAnswered = false;
		Globals.alreadyScored = false;

		// ----------------------------------------
		// If not logged in go to Login Activity
		// ----------------------------------------
		if (Globals.GVadentro.equals("")){
				// finish() takes the dashboard off the back stack, so Back from the login screen
				// does not reopen it.
				Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
		}
		else {
			// ----------------------------------------
			// Coming back from a test: post the scores, then relist the challenges
			// ----------------------------------------
			if (Globals.GVFromWhere.equals("X")) {
				// Play the cash register sound
				icon = "cashregister";
				// Looks up raw/cashregister by name. If it is missing, getIdentifier gives 0 and
				// MediaPlayer.create returns null, so the resource must exist for start() to work.
				resID = getResources().getIdentifier(icon,"raw", getPackageName());
				mp = MediaPlayer.create(DashboardActivity.this, resID);
				mp.start();
				mp.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
			        @Override
			        public void onCompletion(MediaPlayer mp) {
						// Frees the player once the sound ends. Each return from a test creates a
						// new player.
						mp.release();
			        }
			    });
				
				// Used by the background task below for both the score post and the relist.
				userFunctions = new UserFunctions();	

				// Reset flag to avoid coming here again on Rotate
				Globals.GVFromWhere = "";

				// Update scores of the challenge that just happened
				Log.d("Studentid",Globals.GVstudentid);
				// Logs the values about to be posted with updateScores, in the order they are
				// passed.
				Log.d("challengeid",Globals.GVchallengeid);
				Log.d("averagetime",Globals.GVaveragetime);
				Log.d("averagescore",Globals.GVaveragescore);
				Log.d("studenttrys",Globals.GVstudentstrys);
				Log.d("maxscore",Globals.GVmaxscore);
				Log.d("numquestions",Globals.GVnumquestions);
				Log.d("dinero",Globals.GVdinero);
				Log.d("database",Globals.GVdatabase);
				
				// Initialize the Globals.GVnchallenge array
				Globals.GVnchallenge.clear();
				// Cleared before the task starts, so the relist appends to an empty list rather
				// than to records from an earlier load.
				Globals.supuestas = 0;
				// Post the scores, then relist the challenges, in the background
				new AsyncTask<String, String, JSONObject>() {
					@Override
					protected JSONObject doInBackground(String... args) {
						// onPostExecute judges only this score reply. The relist result below only
						// fills Globals.
						JSONObject scores = userFunctions.updateScores(Globals.GVstudentid, Globals.GVchallengeid, Globals.GVaveragetime, Globals.GVaveragescore, Globals.GVstudentstrys, Globals.GVmaxscore, Globals.GVnumquestions, Globals.GVdinero, Globals.GVdatabase);

						// ########################################################
						// Relist the challenges after the scores have been posted
						// ########################################################
						json = userFunctions.listChallenges(Globals.GVstudentid,Globals.GVpassword, Globals.GVdatabase);
						// With no list reply, GVnchallenge stays empty and supuestas stays 0. The
						// rebuilt list is then empty, but the score message still shows.
						if (json == null) return scores;
						try {
							JSONArray challenges = json.getJSONArray("challengelist");
							// Set to the full array length before the loop, because
							// GetSearchResults later reads exactly this many records.
							Globals.supuestas = challenges.length();

							for (int i = 0 ;i < Globals.supuestas ;i++){
								String challengelist = challenges.getString(i);
								// Get challenge's elements
								Globals.GVnchallenge.add(challengelist);
							}
							} catch (JSONException e) {
							e.printStackTrace();
							}
						return scores;
					}

					@Override
					protected void onPostExecute(JSONObject json) {
						// The score reply's "success" must be 1. A null reply or any other value
						// gives the second message. For example, success 0 with GVdinero "5" shows
						// "You have earned $5, but it could not be added to your account".
						if (json != null && json.optInt("success") == 1) {
							showAlertDialog(DashboardActivity.this, "Alert", "You have earned $" + Globals.GVdinero + ". It has been added to your account","X");
						} else {
							showAlertDialog(DashboardActivity.this, "Alert", "You have earned $" + Globals.GVdinero + ", but it could not be added to your account","X");
						}
						// listviewChallenges is already set here. onPostExecute runs on the main
						// thread, so it cannot run until onCreate has returned.
						searchResults = GetSearchResults();
						myCustomBaseAdapter = new MiCustomBaseAdapter(DashboardActivity.this,searchResults);
						listviewChallenges.setAdapter(myCustomBaseAdapter);
					}
				}.execute();
				Globals.GVFromWhere = "";
				
				// Builds the first rows from whatever the globals hold now. onPostExecute replaces
				// both rows and adapter once the relist finishes.
				searchResults = GetSearchResults();
				
				// The layout must be set before the findViewById calls below, which would return
				// null without it.
				setContentView(R.layout.listado);
	            listviewChallenges = (ListView) findViewById(R.id.listchallenges);
	            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
	            // Registers this activity so that a pull-down calls onRefresh.
	            mSwipeRefreshLayout.setOnRefreshListener(DashboardActivity.this);

	            mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
	                    android.R.color.holo_green_light, 
	                    android.R.color.holo_orange_light, 
	                    android.R.color.holo_red_light);
	            

	            myCustomBaseAdapter = new MiCustomBaseAdapter(DashboardActivity.this,searchResults);
	            listviewChallenges.setAdapter(myCustomBaseAdapter);

		        listviewChallenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 
		            @Override
		            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
		            	// Copies the tapped row's fields into Globals. GVchallengeid and
		            	// GVnumquestions set here are among the values the score post sends later.
		            	Globals.GVchallengeid = searchResults.get(position).getChallengeId();
		            	Globals.GVChallengeName = searchResults.get(position).getChallengeName();
		            	// Get End Date
		            	Globals.GVenddate = searchResults.get(position).getChallengeEndDate();
		            	Globals.GVnumquestions = searchResults.get(position).getChallengeNumQuestions();
		            	Globals.GVtime = searchResults.get(position).getChallengeTime();
		            	Globals.GVmaxnooftrys = searchResults.get(position).getChallengeMaxNoOfTrys();
		            	Globals.GVreward = searchResults.get(position).getChallengeReward();
		            	Globals.GVtesttype = searchResults.get(position).getChallengeTestType();

		        		Globals.GVhelp = searchResults.get(position).getChallengeHelp(); 	           	
		        		Globals.GVellhelp = searchResults.get(position).getChallengeELLHelp(); 	           	
		        		Globals.GVscramble = searchResults.get(position).getChallengeScramble(); 	           	

		        		Globals.GVttype = searchResults.get(position).getChallengeType();
		        		Globals.GVallowreview = searchResults.get(position).getChallengeAllowReview();
		        		Globals.GVsubject = searchResults.get(position).getChallengeSubject();
		        		
		        		// The type needs at least two characters, or substring throws
		        		// StringIndexOutOfBoundsException. For a type "EXAM" the codes are "E" and
		        		// "EX".
		        		Globals.GVOneCharOperacion = Globals.GVttype.substring(0,1);
		        		Globals.GVTwoCharOperacion = Globals.GVttype.substring(0,2);
		        		Log.d("2 Operation",Globals.GVTwoCharOperacion);
		        		
		        		// Only types starting with "EX" open TestingActivity; a tap on any other
		        		// row just stores the globals. finish() ends the dashboard, so a later
		        		// return recreates it through onCreate.
		        		if (Globals.GVTwoCharOperacion.equals("EX")){
			            	Intent htpIntent = new Intent(getApplicationContext(), TestingActivity.class);
			            	htpIntent.putExtra("position", position);
			            	startActivity(htpIntent);
			            	finish();
		        		}
		            }
		            
		        });


			} else {
				// #########################################
				// If the flag FromWhere does not have data then we list the challenges from scratch
				// #########################################
				userFunctions = new UserFunctions();	

				// Reset flag as we are now in Main Activity
				Globals.GVFromWhere = "";
				
				// Initialize the Globals.GVnchallenge array
				Globals.GVnchallenge.clear();
				// Reset so that a reply that fails to parse leaves an empty list.
				Globals.supuestas = 0;

				setContentView(R.layout.listado);
				// Load the challenges in the background (shows a progress dialog)
				new JSONParse().execute();
		        // Found after execute() is called, but still before JSONParse.onPostExecute uses
		        // it, since that callback runs on the main thread after onCreate returns.
		        listviewChallenges = (ListView) findViewById(R.id.listchallenges);
				}
		}
	}
	
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
		  // Inflates the action menu whose items onOptionsItemSelected handles.
		  getMenuInflater().inflate(R.menu.activity_test_actions, menu);
		  return true;
		 }
	 
	 
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			 // Bank, purchases and store open on top of this screen without finishing it, while
			 // quit asks first. Every item, matched or not, returns true.
			 switch (item.getItemId()) {
			 case R.id.action_bank:
				 Intent bIntent = new Intent(getApplicationContext(), BankActivity.class);
				 startActivity(bIntent);
				 break;
			case R.id.action_purchases:
				 Intent purchases = new Intent(getApplicationContext(), PurchasesActivity.class);
				 startActivity(purchases);
				 break;
			 case R.id.action_store:
				 Intent dollarShop = new Intent(getApplicationContext(), StoreActivity.class);
				 startActivity(dollarShop);
				 break;
			 case R.id.action_quit:
				// exit
				  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int which) {
				           switch (which){
				           case DialogInterface.BUTTON_POSITIVE:
				        	   // "yes" Logout and go to login activity
								Globals.GVadentro = "";
								// GVadentro was just cleared, so if the dashboard starts again,
								// onCreate sends the user to login.
								Intent i = new Intent(getApplicationContext(), LoginActivity.class);
					            startActivity(i);
					            finish();
				               break;
				           case DialogInterface.BUTTON_NEGATIVE:
				               //No button clicked
				               break;
				           }
				       }
				   };

				   // Both buttons share one listener, which tells them apart by its which
				   // argument.
				   AlertDialog.Builder builder = new AlertDialog.Builder(this);
				   builder.setTitle("Alert");
				   builder.setMessage("Do you really want to quit?").setPositiveButton("Yes, quit", dialogClickListener)
				       .setNegativeButton("Back to challenges", dialogClickListener).show();
			 }
			 return true;
		 }


     @Override
     public void onRefresh()
     {
  		userFunctions = new UserFunctions();	

 		// Initialize the Globals.GVnchallenge array
 		Globals.GVnchallenge.clear();
 		// Cleared on the UI thread before the task starts, so JSONParse4 appends to an empty list.
 		// If the reply is null, the list shown afterwards is empty.
 		Globals.supuestas = 0;
 		
 		// Reload the challenges in the background (shows a progress dialog)
 		new JSONParse4().execute();
          
     }

    
    /**
     * Turns the first supuestas raw records into rows. Each record is split on '%' and its fields
     * are taken by position, from 0 for the id to 19 for the subject; extra fields are ignored.
     * supuestas must not exceed GVnchallenge.size(), and every record needs at least 20 fields
     * after splitting, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<SearchResults> GetSearchResults(){
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

        SearchResults sr; 
     
        //  Bring up all information in array Globals.GVnchallenge[]
        for (int c=0;c < Globals.supuestas ;c++){
        	
            sr = new SearchResults();
            // Transfer all information separated by % to sepData[]
    		String s = Globals.GVnchallenge.get(c);
    		// split drops trailing empty strings, so "a%b%%" yields only two elements. A record
    		// whose last fields are empty therefore counts as shorter.
    		String[] sepData = s.split("%");
    		
        	sr.setChallengeId(sepData[0]);
        	sr.setChallengeName(sepData[1]);
        	sr.setChallengeType(sepData[2]);
        	sr.setChallengeDate(sepData[3]);
        	sr.setChallengeStartDate(sepData[4]);
        	sr.setChallengeEndDate(sepData[5]);
        	sr.setChallengeActive(sepData[6]);
        	sr.setChallengeTime(sepData[7]);
        	sr.setChallengeClassId(sepData[8]);
        	sr.setChallengeMaxNoOfTrys(sepData[9]);
        	sr.setChallengeNumQuestions(sepData[10]);
        	sr.setChallengeReward(sepData[11]);
        	sr.setChallengeDiasLeft(sepData[12]);
        	sr.setChallengeAbortable(sepData[13]);
        	sr.setChallengeTestType(sepData[14]);
        	sr.setChallengeHelp(sepData[15]);
        	sr.setChallengeELLHelp(sepData[16]);
        	sr.setChallengeScramble(sepData[17]);
        	sr.setChallengeAllowReview(sepData[18]);
        	sr.setChallengeSubject(sepData[19]);
         
        	
            results.add(sr);
        }
        return results;
    }


    /**
     * Builds rows from the same globals by the same field positions and limits as
     * GetSearchResults.
     */
    private ArrayList<SearchResults> GetSearchResultsFavorites(){
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

        SearchResults sr; 
     
        //  Bring up all information in array Globals.GVnchallenge[]
        for (int c=0;c < Globals.supuestas ;c++){
        	
            sr = new SearchResults();
            // Transfer all information separated by % to sepData[]
    		String s = Globals.GVnchallenge.get(c);
    		String[] sepData = s.split("%");
        	sr.setChallengeId(sepData[0]);
        	sr.setChallengeName(sepData[1]);
        	sr.setChallengeType(sepData[2]);
        	sr.setChallengeDate(sepData[3]);
        	sr.setChallengeStartDate(sepData[4]);
        	sr.setChallengeEndDate(sepData[5]);
        	sr.setChallengeActive(sepData[6]);
        	sr.setChallengeTime(sepData[7]);
        	sr.setChallengeClassId(sepData[8]);
        	sr.setChallengeMaxNoOfTrys(sepData[9]);
        	sr.setChallengeNumQuestions(sepData[10]);
        	sr.setChallengeReward(sepData[11]);
        	sr.setChallengeDiasLeft(sepData[12]);
        	sr.setChallengeAbortable(sepData[13]);
        	sr.setChallengeTestType(sepData[14]);
        	sr.setChallengeHelp(sepData[15]);
        	sr.setChallengeELLHelp(sepData[16]);
        	sr.setChallengeScramble(sepData[17]);
        	sr.setChallengeAllowReview(sepData[18]);
        	sr.setChallengeSubject(sepData[19]);
         
            results.add(sr);
        }
        return results;
    }

	
	/**
	 * Holds the list passed in rather than copying it. Each reload builds a new list and a new
	 * adapter instead of changing this one.
	 */
	public class MiCustomBaseAdapter extends BaseAdapter {

        private ArrayList<SearchResults> searchArrayList;
        private LayoutInflater mInflater;
 
        public MiCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
            searchArrayList = results;
            mInflater = LayoutInflater.from(context);
        }
 
        public int getCount() {
            return searchArrayList.size();
        }
 
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }
 
        public long getItemId(int position) {
            // The row position doubles as its id, matching how the click listeners index
            // searchResults.
            return position;
        }
 
        /**
         * Reuses a recycled row when one is given. It finds the text views only on first inflation
         * and caches them in a ViewHolder tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the row's XML layout parameters are not resolved
                // against the ListView.
                convertView = mInflater.inflate(R.layout.custom_row_view, null);
                holder = new ViewHolder();

                holder.txtChallengeId = (TextView) convertView.findViewById(R.id.challengeid);
                holder.txtChallengeName = (TextView) convertView.findViewById(R.id.challengename);
                holder.txtEndDate = (TextView) convertView.findViewById(R.id.endate);
                holder.txtNumQuestions = (TextView) convertView.findViewById(R.id.numquestions);
                holder.txtMaxNoOfTrys = (TextView) convertView.findViewById(R.id.maxnooftrys);
                holder.txtReward = (TextView) convertView.findViewById(R.id.reward);
                holder.txtTType = (TextView) convertView.findViewById(R.id.ttype);
                holder.txtTestType = (TextView) convertView.findViewById(R.id.testtype);
                holder.txtSubject = (TextView) convertView.findViewById(R.id.subject);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtChallengeId.setText(searchArrayList.get(position).getChallengeId());
            // Put challenge name :
            holder.txtChallengeName.setText(" " + searchArrayList.get(position).getChallengeName());

            holder.txtEndDate.setText("Due: " + searchArrayList.get(position).getChallengeEndDate());

            holder.txtNumQuestions.setText("Questions: " +searchArrayList.get(position).getChallengeNumQuestions());

            holder.txtMaxNoOfTrys.setText("Max tries :" +searchArrayList.get(position).getChallengeMaxNoOfTrys());
            holder.txtReward.setText("Reward: $"+searchArrayList.get(position).getChallengeReward());
            holder.txtTType.setText(searchArrayList.get(position).getChallengeType());

            // Subject codes "1" to "4" map to names, and anything else gives "Other Subject". A
            // switch on a null String throws NullPointerException, so every record must supply a
            // subject.
            switch (searchArrayList.get(position).getChallengeSubject()){
            	case "1":
                    materia = "Math";
                    break;
            	case "2":
                    materia = "Reading";
            		break;
            	case "3":
                    materia = "Science";
            		break;
            	case "4":
                    materia = "Social Studies";
            		break;
            	default:
            	    materia = "Other Subject";
			}
            
            // Test type codes "1" to "5" give labels. Any other code, such as "6", gives an empty
            // label, and a null one throws NullPointerException.
            switch (searchArrayList.get(position).getChallengeTestType()){
        	case "1":
        		tipoexamen = "Baseline";
        		break;
        	case "2":
        		tipoexamen = "Instruction-Practice";
        		break;
        	case "3":
        		tipoexamen = "Homework";
        		break;
        	case "4":
        		tipoexamen = "Practice Test";
        		break;
        	case "5":
        		tipoexamen = "Test";
        		break;
        	default:
        		tipoexamen = "";
            }

            holder.txtTestType.setText(tipoexamen);
            holder.txtSubject.setText(materia);
            
            return convertView;
        }
 
        /**
         * Caches one row's text views so that reused rows skip findViewById.
         */
        class ViewHolder {
            TextView txtChallengeName;
            TextView txtChallengeId;
            TextView txtEndDate;
            TextView txtTime;
            TextView txtNumQuestions;
            TextView txtMaxNoOfTrys;
            TextView txtReward;
            TextView txtTType;
            TextView txtTestType;
            TextView txtSubject;
        }
    }



	/**
	 * The button's listener does nothing, so pressing "Continue" only closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,String status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
 
        // Setting OK Button
        alertDialog.setButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               }
        });
 
        // Showing Alert Message
        alertDialog.show();
	}	

    // Fetches Internet resource
    private class JSONParse4 extends AsyncTask<String, String, JSONObject> {
 
        /**
         * Created in onPreExecute and dismissed on both paths through onPostExecute.
         */
        private ProgressDialog pDialog;
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // Cancelable, so Back closes the dialog but does not stop the task. Its onPostExecute
            // still runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            
                    // Building Parameters
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // Sends the student id, password, database and list_tag to listURL. The reply
                    // is read for an "error" field and a "challengelist" array.
                    params.add(new BasicNameValuePair("name", Globals.GVstudentid));
                    params.add(new BasicNameValuePair("password", Globals.GVpassword));
                    params.add(new BasicNameValuePair("database", Globals.GVdatabase));
                    params.add(new BasicNameValuePair("tag", list_tag));
            
                    // Getting JSON from URL
                    json = jParser.getJSONFromUrl(listURL, params);
                    // A null reply skips parsing and leaves the globals as onRefresh cleared them.
                    if (json == null) return null;
                    
                    // check for error node in json
                    try {
            			// An "error" of 1 toasts on the UI thread and finishes the activity, yet
            			// parsing still continues below. A missing or non-numeric "error" is
            			// caught and printed, and parsing goes on as if there were no error.
            			if (Integer.parseInt(json.getString("error")) == 1){
            			    // Toasts must be shown on the UI thread
            			    runOnUiThread(new Runnable() {
            			        @Override
            			        public void run() {
            			            Toast.makeText(getApplicationContext(), "Ops! No challenges in this list.", Toast.LENGTH_LONG).show();
            			        }
            			    });
            			    finish();
            			} 
            		} catch (NumberFormatException e1) {	
            			e1.printStackTrace();
            		} catch (JSONException e1) {
            			e1.printStackTrace();
            		}
            		try {
						JSONArray challenges = json.getJSONArray("challengelist");
						// Set before the records are copied. GetSearchResults reads exactly this
						// many.
						Globals.supuestas = challenges.length();

						for (int i = 0 ;i < Globals.supuestas ;i++){
							String challengelist = challenges.getString(i);
							// Get challenge's elements
							Globals.GVnchallenge.add(challengelist);
						}
						} catch (JSONException e) {
						e.printStackTrace();
						}
            		
                    return json;
        }
 
        @Override
        protected void onPostExecute(JSONObject json) {
            // A refused list has finished this screen: build nothing on it
            if (isFinishing()) {
                // The dialog is still dismissed before returning, so it does not outlive the
                // finishing activity.
                pDialog.dismiss();
                return;
            }
            // A null reply only adds a toast. The list is still rebuilt, from the globals
            // onRefresh cleared, so it comes out empty.
            if (json == null) {
                Toast.makeText(DashboardActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
            }

    		searchResults = GetSearchResults();
		
            myCustomBaseAdapter = new MiCustomBaseAdapter(DashboardActivity.this,searchResults);
            listviewChallenges.setAdapter(myCustomBaseAdapter);

            // Stops the spinner the swipe layout started on pull-down.
            mSwipeRefreshLayout.setRefreshing(false);
            pDialog.dismiss();
        }
    }
	
	
	// Parse the challenges and show them on the list
    // Fetches Internet resource
   private class JSONParse extends AsyncTask<String, String, JSONObject> {
 
       private ProgressDialog pDialog;
 
       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           pDialog = new ProgressDialog(DashboardActivity.this);
           pDialog.setMessage("Getting Data 2...");
           pDialog.setIndeterminate(false);
           pDialog.setCancelable(true);
           pDialog.show();
       }
 
       @Override
       protected JSONObject doInBackground(String... args) {
           // Only fetches in the background. Unlike JSONParse4, it parses on the main thread in
           // onPostExecute and does not check an "error" field.
           JSONParser jParser = new JSONParser();
           
                   // Building Parameters
                   List<NameValuePair> params = new ArrayList<NameValuePair>();
                   params.add(new BasicNameValuePair("name", Globals.GVstudentid));
         		   params.add(new BasicNameValuePair("password", Globals.GVpassword));
 				   params.add(new BasicNameValuePair("database", Globals.GVdatabase));
 				   params.add(new BasicNameValuePair("tag", "login"));
           
                   // Getting JSON from URL
                   json = jParser.getJSONFromUrl(url, params);
                   return json;
       }
 
       @Override
       protected void onPostExecute(JSONObject json) {    
   			if (json == null) {
   				// No reply: say so and list no challenges (pulling down tries again)
   				Toast.makeText(DashboardActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
   				// An empty object has no "challengelist", so getJSONArray throws a JSONException
   				// that is caught, leaving supuestas at 0 and the rows empty.
   				json = new JSONObject();
   			}
   			try {
   	    		String s = null;
   				challenges = json.getJSONArray("challengelist");
   				// Set to the array length before copying, since GetSearchResults reads exactly
   				// this many records.
   				Globals.supuestas = challenges.length();

   				for (int i = 0 ;i < Globals.supuestas ;i++){
   					s = challenges.getString(i);

   					// Adds the raw challenge record to the challenges array
   					Globals.GVnchallenge.add(s);
   					}
   				} catch (JSONException e) {
   				e.printStackTrace();
   				}

   			
   			
  		    		searchResults = GetSearchResults();

          		
              // On this path the swipe listener is attached only here, so pull-down refresh works
              // only after the first load has finished.
              mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
              mSwipeRefreshLayout.setOnRefreshListener(DashboardActivity.this);

              mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, 
                      android.R.color.holo_green_light, 
                      android.R.color.holo_orange_light, 
                      android.R.color.holo_red_light);


              // Here the inflater comes from the application context, while the other adapters use
              // the activity.
              myCustomBaseAdapter = new MiCustomBaseAdapter(getApplicationContext(),searchResults);

              listviewChallenges.setAdapter(myCustomBaseAdapter);
          
  		        // React to challenge click by going into the Challenge
  		        listviewChallenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
    		            	// Uses the same copy into Globals and the same "EX" check as the click
    		            	// listener in onCreate. The type again needs at least two characters.
    		            	Globals.GVchallengeid = searchResults.get(position).getChallengeId();
    		            	Globals.GVChallengeName = searchResults.get(position).getChallengeName();
    		            	// Get End Date
    		            	Globals.GVenddate = searchResults.get(position).getChallengeEndDate();
    		            	Globals.GVnumquestions = searchResults.get(position).getChallengeNumQuestions();
    		            	Globals.GVtime = searchResults.get(position).getChallengeTime();
    		            	Globals.GVmaxnooftrys = searchResults.get(position).getChallengeMaxNoOfTrys();
    		            	Globals.GVreward = searchResults.get(position).getChallengeReward();
    		            	Globals.GVtesttype = searchResults.get(position).getChallengeTestType();
    		        		Globals.GVhelp = searchResults.get(position).getChallengeHelp(); 	           	
    		        		Globals.GVellhelp = searchResults.get(position).getChallengeELLHelp(); 	           	
    		        		Globals.GVscramble = searchResults.get(position).getChallengeScramble(); 	           	

    		        		Globals.GVttype = searchResults.get(position).getChallengeType();
    		        		Globals.GVallowreview = searchResults.get(position).getChallengeAllowReview();
    		        		Globals.GVsubject = searchResults.get(position).getChallengeSubject();

    		        		Globals.GVOneCharOperacion = Globals.GVttype.substring(0,1);
    		        		Globals.GVTwoCharOperacion = Globals.GVttype.substring(0,2);
    		        		Log.d("2 Operation",Globals.GVTwoCharOperacion);
    		        		
    		        		if (Globals.GVTwoCharOperacion.equals("EX")){
    			            	Intent htpIntent = new Intent(getApplicationContext(), TestingActivity.class);
    			            	htpIntent.putExtra("position", position);
    			            	startActivity(htpIntent);
    			            	finish();
    		        		}
                }
                
            });
           // Dismissed last, once the list and its listeners are in place.
           pDialog.dismiss();
       }
   }
   
	// Need the following 2 methods because of SearchView
	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves text changes to SearchView's default handling, and nothing here
		// filters the list.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets SearchView carry out its default submit action.
		return false;
	}

}
