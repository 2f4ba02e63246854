/*
 * Shows an information screen for one challenge, picked by the "position" extra from the
 * '%'-separated records in Globals.GVnchallenge, and lets the student start it, continue it or
 * review it. onCreate splits the record into fields, copies several of them into Globals, and
 * places labels and buttons at coordinates worked out from the screen size. It then starts
 * JSONParse, whose reply sets Globals.GVresp and the status text, and decides whether the Continue
 * button is added at all. Confirming Continue runs JSONParse2, which fetches a test key, derives
 * the subject, grade and question count into Globals, and opens TestActivity. The Continue handler
 * reads GVresp and veces, so it relies on JSONParse having finished, which holds because the
 * button only appears once it has.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields are written on the UI thread by onCreate and by the two tasks' onPostExecute.
 * The exceptions are json1 and json2, which are filled in doInBackground and then read back in
 * onPostExecute.
 */
public class TestingActivity extends Activity {

    private GestureDetectorCompat mDetector;
    private ArrayList<SearchResults> searchResults;
    /**
     * Both requests go to this one endpoint; the server tells them apart by the "tag" parameter
     * (entradaanswer_tag for the status check, logintest_tag for the access check).
     */
    private static String url = "https://api.assessment-app.example/login_api/";
    private static String loginTestURL = "https://api.assessment-app.example/login_api/";
    // JSON Node names
    private static String KEY_SUCCESS = "success";

    // Label widgets
    public TextView LabelResultado;
    public TextView LabelChallengeId;
    public TextView LabelchallengeName;
    public TextView LabelchallengeQuestions;
    public TextView LabelchallengeAnswer;

    // Button widgets
    public Button BtnButtonBack;
    public Button BtnButtonContinue;

    String challengeId;
    String challengeName;
    String challengeDate;
    String challengeType;
    String challengeStartDate;
    String challengeEndDate;
    String challengeActive;
    String challengeClassId;
    String challengeMaxNumOfTrys;
    String challengeNumQuestions;
    String challengeNumReward;
    String challengeNumDiasLeft;
    String challengeNumAbortable;
    String challengeTestType;
    String challengeNumHelp;
    String challengeNumELLHelp;
    String challengeNumScramble;

    /**
     * Status sentence built by JSONParse. It is still unset when onCreate creates
     * LabelchallengeAnswer, so the label gets its real text only in JSONParse.onPostExecute.
     */
    String respx;
    String res;
    /**
     * Entry count from the server's "entradas" field after JSONParse halves it. The Continue
     * dialog reads it in the "a" case.
     */
    String veces;

    /**
     * Tag sent with the status request in JSONParse.
     */
    private static String entradaanswer_tag = "entrada";
    private static String KEY_ERROR = "error";

    /**
     * Tag sent with the access request in JSONParse2.
     */
    private static String logintest_tag = "logintest";

    JSONArray challenges = null;
    private GoogleApiClient client;
    String testKey;
    private static final String DEBUG_TAG = "Gestures";

    private GestureDetector mGestureDetector; // a GestureDetector that will check for certain types of user gestures

    String operation = "";

    String cadeNumero1 = "";
    String cadeNumero2 = "";

    String[] lista = new String[10];

    int largoDisplay;
    int largoCadena;

    int k;

    int thiscount = 1;
    double mySetTime = 0;
    int respuestascorrectas = 0;

    double doubleTime = 0;

    double challengeNumQuestionsNumeric;
    String Texto = "";
    int longitudTexto = 0;
    private Handler handler = new Handler();
    int passedValue;

    double challengeAverageTimeNumeric;
    double challengeNumericReward;

    // Progress bar
    ProgressBar progressBar;

    // make a JSONObject
    JSONObject json1 = null;
    JSONObject json2 = null;

    String mySetTimeString = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testing_activity_challenge);

        RelativeLayout RL = (RelativeLayout) findViewById(R.id.general);

        Intent intent = getIntent();
        // Without the extra, position falls back to 0, the first stored challenge.
        final int position = intent.getIntExtra("position", 0);

        // The record needs at least 18 '%'-separated fields, because index 17 is read below; a
        // shorter record throws ArrayIndexOutOfBoundsException here in onCreate. Index 7 is not
        // read.
        final String[] parts = Globals.GVnchallenge.get(position).split("%");

        challengeId = parts[0];
        challengeName = parts[1];
        challengeType = parts[2];
        challengeDate = parts[3];
        challengeStartDate = parts[4];
        challengeEndDate = parts[5];
        challengeActive = parts[6];
        challengeClassId = parts[8];
        challengeMaxNumOfTrys = parts[9];
        // Stored globally as an int; a non-numeric field throws NumberFormatException and stops
        // onCreate.
        Globals.GVchallengeMaxNumOfTrys = Integer.valueOf(challengeMaxNumOfTrys);
        challengeNumQuestions = parts[10];
        challengeNumReward = parts[11];
        challengeNumDiasLeft = parts[12];
        challengeNumAbortable = parts[13];
        challengeTestType = parts[14];
        // JSONParse sends this global as the "testtype" parameter.
        Globals.GVchallengeTestType = challengeTestType;
        challengeNumHelp = parts[15];
        challengeNumELLHelp = parts[16];
        challengeNumScramble = parts[17];

        // Parsed as an int, so "10" works and "10.0" throws, then widened to double.
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeNumericReward = Double.parseDouble(challengeNumReward);

        // Split the challenge type into the operation and two number codes
        operation = challengeType.substring(0, 2);
        // challengeType must have at least six characters. For example "xx0305" gives operation
        // "xx", cadeNumero1 "03" and cadeNumero2 "05"; a shorter value throws
        // StringIndexOutOfBoundsException.
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);

        Log.d("Lee si hay entrada answer", "entradaAnswer");

        // Keep challenge id no matter if we navigate through the challenge
        Globals.GVchallengeid = this.challengeId.replaceAll("\\s", "");

        // Obtain the Size (height, width) of the device to design calculate space sizes
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Fills size with the display size in pixels; every position below is derived from it.
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Worked example for a 1080x1600 screen: x1 = 540, y1 = 1600/80 = 20, y2 = 160.
        int x1 = width / 2;
        int y1 = height / 80;
        int y2 = height / 10;
        double k = y2;

        // Rows are multiples of y1. With y1 = 20 they are 160, 220, 280 and 340 for the four
        // labels, 540 for Continue and 800 for Back.
        int y3 = y1 * 8;
        int y4 = y1 * 11;
        int y5 = y1 * 14;
        int y6 = y1 * 17;
        int y8 = y1 * 27;
        int y14 = y1 * 40;

        // Title
        LabelResultado = new TextView(this);
        LabelResultado.setText("Information");
        LabelResultado.setTextSize(18);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(300);
        LabelResultado.setGravity(Gravity.CENTER);
        // x1 - 150 would centre the 300-pixel label; it is then shifted 50 left and 30% of y2
        // right. At 1080x1600 that is 540 - 150 - 50 + 48 = 388.
        LabelResultado.setX(x1 - 150 - 50 + ((int) (k * 0.30)));
        LabelResultado.setY(y1 * 4);
        RL.addView(LabelResultado);


        // Challengeid
        LabelChallengeId = new TextView(this);
        LabelChallengeId.setText("Challenge Id: " + this.challengeId);
        LabelChallengeId.setTextSize(14);
        LabelChallengeId.setTypeface(null, Typeface.BOLD);
        LabelChallengeId.setWidth(350);
        LabelChallengeId.setGravity(Gravity.LEFT);
        // The left margin is half of y2, so it scales with screen height, not width; 80 pixels at
        // height 1600.
        LabelChallengeId.setX(y2 / 2);
        LabelChallengeId.setY(y3);
        RL.addView(LabelChallengeId);


        // Challenge Name
        LabelchallengeName = new TextView(this);
        LabelchallengeName.setText("Challenge: " + this.challengeName);
        LabelchallengeName.setTextSize(14);
        LabelchallengeName.setTypeface(null, Typeface.BOLD);
        LabelchallengeName.setWidth(350);
        LabelchallengeName.setGravity(Gravity.LEFT);
        LabelchallengeName.setX(y2 / 2);
        LabelchallengeName.setY(y4);
        RL.addView(LabelchallengeName);

        // Number of Questions
        LabelchallengeQuestions = new TextView(this);
        LabelchallengeQuestions.setText("Questions: " + this.challengeNumQuestions);
        LabelchallengeQuestions.setTextSize(14);
        LabelchallengeQuestions.setTypeface(null, Typeface.BOLD);
        LabelchallengeQuestions.setWidth(350);
        LabelchallengeQuestions.setGravity(Gravity.LEFT);
        LabelchallengeQuestions.setX(y2 / 2);
        LabelchallengeQuestions.setY(y5);
        RL.addView(LabelchallengeQuestions);

        // Challenge status label
        LabelchallengeAnswer = new TextView(this);
        // respx is still unset here; JSONParse replaces this text when the status arrives.
        LabelchallengeAnswer.setText(respx);
        LabelchallengeAnswer.setTextSize(14);
        LabelchallengeAnswer.setTypeface(null, Typeface.BOLD);
        LabelchallengeAnswer.setWidth(300);
        LabelchallengeAnswer.setGravity(Gravity.LEFT);
        LabelchallengeAnswer.setX(y2 / 2);
        LabelchallengeAnswer.setY(y6);
        RL.addView(LabelchallengeAnswer);

        // Continue
        BtnButtonContinue = new Button(this);
        BtnButtonContinue.setTextSize(18);
        BtnButtonContinue.setWidth(200);
        BtnButtonContinue.setHeight(30);
        // x1 - 100 would centre the 200-pixel button; the extra -25 shifts it left, the same shift
        // used for Back.
        BtnButtonContinue.setX(x1 - 100 - 25);
        BtnButtonContinue.setY(y8);
        BtnButtonContinue.setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#00b300"));
        shape.setCornerRadius(15);
        BtnButtonContinue.setBackground(shape);

        // Check the status of the challenge; the continue button is added once it is known
        new JSONParse().execute();

        // Back
        BtnButtonBack = new Button(this);
        BtnButtonBack.setText("Go Back");
        BtnButtonBack.setPadding(0, 0, 0, 0);
        BtnButtonBack.setTextSize(10);
        BtnButtonBack.setWidth(100);
        BtnButtonBack.setHeight(10);
        BtnButtonBack.setX(x1 - 50 - 25);
        BtnButtonBack.setY(y14);
        BtnButtonBack.setTextColor(Color.GRAY);
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setColor(Color.parseColor("#ffeb99"));
        shape2.setCornerRadius(15);
        BtnButtonBack.setBackground(shape2);
        // Back is added immediately, unlike Continue, so the student can always leave even if the
        // status request fails.
        RL.addView(BtnButtonBack);


        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Looks for click on "Go Back"
        BtnButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both dialog buttons; the "which" value tells the positive
                // choice from the negative one.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Go back to Dashboard
                                Intent i2 = new Intent(getApplicationContext(), DashboardActivity.class);
                                startActivity(i2);
                                // Finishing removes this screen from the back stack, so pressing
                                // back on the dashboard does not return here.
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Stay here
                                break;
                        }
                    }
                };


                // The dialog needs the activity as its context, not the application context used
                // for the Intent.
                AlertDialog.Builder builder = new AlertDialog.Builder(TestingActivity.this);

                builder.setTitle("Are you sure you want to go back?");
                builder.setMessage("Back to challenges").setPositiveButton("Yes, go back", dialogClickListener)
                        .setNegativeButton("Stay here", dialogClickListener).show();
            }
        });
        // End of back button activity

        // Looks for click on "Continue"
        BtnButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive choice does anything; the negative choice just lets the dialog
                // close.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Responds to Yes
                                Log.d("Button", "Login");

                                // Keep challenge id no matter if we navigate through the challenge
                                Globals.GVchallengeid = challengeId.replaceAll("\\s", "");

                                //Check the access to the selected challenge; TestActivity starts once the key is read
                                new JSONParse2().execute();
                                // Navigation happens later in JSONParse2.onPostExecute, and only
                                // when the server reports success 1.
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Responds to No
                                break;
                        }
                    }
                };

                // Dialog wording depends on Globals.GVresp, which JSONParse set before the button
                // was added.
                String uncheck = "";
                String title = "";
                String body = "";
                String positive = "";
                switch (Globals.GVresp) {
                    case "new":
                        title = "Are you ready for the challenge?";
                        body = "Once you start the test, you MUST finish it!";
                        positive = "Yes, go to challenge";
                        break;

                    case "a":
                        // veces is the halved count. A server "entradas" of 2 or 3 gives "1" and
                        // the singular message; 6 gives "3 times".
                        if (veces.equals("1")) {
                            uncheck = "You have already logged to this test once.";
                        } else {
                            uncheck = "You have already logged to this test " + veces + " times.";
                        }
                        title = uncheck;
                        body = "Your teacher will be notified, but you can continue with the challenge";
                        positive = "Yes, continue to challenge";
                        break;

                    // Any answer value other than "new" or "a" lands here. Because JSONParse adds
                    // the button for such values only when GVallowreview is "1", this branch is
                    // reached only in review mode. It sets the posted, answered and scored flags
                    // so later screens treat the test as submitted.
                    default:
                        Globals.GVposted = true;
                        Globals.GVallQuestionsAnswered = true;
                        Globals.alreadyScored = true;
                        title = "The challenge has been completed";
                        body = "You can see it an review it";
                        positive = "Yes, review my questions";
                        break;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(TestingActivity.this);

                builder.setTitle(title);
                builder.setMessage(body).setPositiveButton(positive, dialogClickListener)
                        .setNegativeButton("No, cancel action", dialogClickListener).show();
            }
        });
        // End of continue button activity
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        // The settings item is consumed without any action. The back item finishes the activity
        // and still passes the event on to the superclass.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Builds the App Indexing action for this page.
     */
    public Action getIndexApiAction() {
        // Describes this page for the App Indexing API; onStart and onStop pass it in to start and
        // end the view action.
        Thing object = new Thing.Builder()
                .setName("Challenge Page") // TODO: Define a title for the content shown.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")) // TODO: Make sure this auto-generated URL is correct.
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must connect before start is called. onStop ends the action before
        // disconnecting, the reverse order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the activity itself without acting on it. Touches on
        // the buttons are handled by their own listeners first.
        return true;
    }

    // JSON PRIVATE CLASS TO ACCESS THE CHALLENGE
    private class JSONParse2 extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs on a background thread. The reply is stored in json2 and also returned, and
            // onPostExecute reads the field.
            JSONParser jParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("tag", logintest_tag));

            // The challenge id comes from Globals; the Continue dialog's positive branch writes it
            // just before starting this task.
            params.add(new BasicNameValuePair("challengeid", Globals.GVchallengeid));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));

            json2 = jParser.getJSONFromUrl(loginTestURL, params);

            return json2;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // On a null reply the student stays on this screen and can press Continue again.
            if (json2 == null) {
                Toast.makeText(TestingActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // getString throws JSONException when "success" is missing. The catch below
                    // logs it and nothing navigates.
                    if (json2.getString(KEY_SUCCESS) != null) {
                        String res = json2.getString(KEY_SUCCESS);
                        // "test" is read before res is checked, so any reply without a "test"
                        // field ends in the catch, even a failed one.
                        testKey = json2.getString("test");

                        // Only a success of 1 moves on; any other number leaves the screen as it
                        // is with no message.
                        if (Integer.parseInt(res) == 1) {
                            Globals.GVtest = testKey;

                            // Get test subject, grade, and number of questions
                            Globals.vsubject = Globals.GVtest.substring(4, 5);
                            // The test key needs at least eight characters. For a key "xxxxS712":
                            // subject is "S" (index 4), grade is "7" (index 5), and totalQuestions
                            // is 12 from indexes 6 and 7.
                            Globals.vgrade = Globals.GVtest.substring(5, 6);
                            String questionCount = Globals.GVtest.substring(6, 8);
                            // Integer.valueOf throws NumberFormatException if those two characters
                            // are not digits.
                            Globals.totalQuestions = Integer.valueOf(questionCount);

                            Intent i3 = new Intent(getApplicationContext(), TestActivity.class);
                            startActivity(i3);
                            // Finishing means returning from TestActivity skips this information
                            // screen.
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
    // END OF JSONPARSE2

    // JSON PRIVATE CLASS TO CHECK STATUS OF CHALLENGE
    private class JSONParse extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the screen with a spinner while the status is fetched. onPostExecute
            // dismisses it on the null, JSONException and normal paths.
            pDialog = new ProgressDialog(TestingActivity.this);
            pDialog.setMessage("Getting Data 2...");
            pDialog.setIndeterminate(false);
            // Cancelable lets the user dismiss the dialog; the request keeps running and its
            // result is still applied.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // Runs on a background thread; the reply is kept in json1 for onPostExecute.
            JSONParser jParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("studentid", Globals.GVstudentid));
            // onCreate sets GVchallengeid before it starts this task, so the id matches the chosen
            // record.
            params.add(new BasicNameValuePair("challengeid", Globals.GVchallengeid));
            params.add(new BasicNameValuePair("testtype", Globals.GVchallengeTestType));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", entradaanswer_tag));

            json1 = jParser.getJSONFromUrl(url, params);

            return json1;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // On a null or unreadable result the status is unknown, so no button is shown
            if (json1 == null) {
                Toast.makeText(TestingActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
                return;
            } else {
                try {
                    // A missing "success" key throws JSONException. The catch dismisses the dialog
                    // and returns before the label or button is touched.
                    if (json1.getString(KEY_SUCCESS) != null) {
                        res = json1.getString(KEY_SUCCESS);

                        // A success of 0 means the server has no entry for this student and
                        // challenge, so it is treated as new and "answer" and "entradas" are not
                        // read.
                        if (Integer.parseInt(res) == 0) {
                            Globals.GVresp = "new";
                            respx = "New challenge.";
                        } else {
                            // Any nonzero success means an entry exists. "answer" decides the
                            // message: "a" gives the not-answered wording and any other value the
                            // already-answered wording.
                            Globals.GVresp = json1.getString("answer");
                            veces = json1.getString("entradas");
                            int vecesInt = Integer.valueOf(veces);
                            // Integer division halves the server count: "5" becomes 2, "1" becomes
                            // 0, "4" becomes 2.
                            vecesInt = (vecesInt / 2);
                            veces = String.valueOf(vecesInt);
                            if (Globals.GVresp.equals("a")) {
                                respx = "This challenge has been accessed " + veces + " times, but has NOT been answered.";
                                // Counts of 1 and 2 replace the numeric wording with "once" and
                                // "twice"; other counts keep the number.
                                if (veces.equals("1")) {
                                    respx = "This challenge has been accessed once, but has NOT been answered.";
                                }
                                if (veces.equals("2")) {
                                    respx = "This challenge has been accessed twice, but has NOT been answered.";
                                }
                            } else {
                                respx = "Challenge ALREADY answered. It has been accessed " + veces + " times.";
                                if (veces.equals("1")) {
                                    respx = "Challenge ALREADY answered. It has been accessed once.";
                                }
                                if (veces.equals("2")) {
                                    respx = "Challenge ALREADY answered. It has been accessed twice.";
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    return;
                }
            }

            // Reached only after a readable reply, so respx and GVresp both come from this
            // request.
            LabelchallengeAnswer.setText(respx);

            // If review activated and the question is posted in the server (answered) then...
            if ((!Globals.GVresp.equals("a") && !Globals.GVresp.equals("new")) && Globals.GVallowreview.equals("1")) {
                BtnButtonContinue.setText("Review");
                Globals.GVthisisareview = "1";
            } else {
                BtnButtonContinue.setText("Continue");
                Globals.GVthisisareview = "0";
            }

            // Show the continue button unless the challenge is answered and review is off
            if (Globals.GVresp.equals("a") || Globals.GVresp.equals("new") || Globals.GVallowreview.equals("1")) {
                // The layout is looked up again because the RelativeLayout in onCreate was a local
                // variable. Each JSONParse runs once per onCreate, so the button is added at most
                // once. When the challenge is answered and review is off, no button is added and
                // the student can only go back.
                RelativeLayout RL = (RelativeLayout) findViewById(R.id.general);
                RL.addView(BtnButtonContinue);
            }

            // Hide Progress Dialog
            pDialog.dismiss();

        }
    }
    // END OF JSONPARSE
}
