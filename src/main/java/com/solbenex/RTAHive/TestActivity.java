/*
 * Runs a multiple-choice test screen. A background task fetches each question's text file from a
 * web folder named by the test string, splits it into numbered lines and "->" fields, and fills
 * the shared Globals arrays. colocapointer then shows one question at a time, posting view updates
 * to the main thread and starting tasks that download the question and option pictures. Radio
 * clicks store a provisional letter and flag the question; the accept item scores once every
 * question is flagged or tried, and refresh builds a fixed-width answer record and posts it with
 * the reward. State lives in static Globals fields and in instance fields such as counter, chuto
 * and indice, which onSaveInstanceState and onCreate carry across recreation.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;
import com.solbenex.RTAHive.library.SQLiteHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields here are written both by AsyncTask worker threads and by click handlers, while
 * view changes go through runnables posted to the main looper, so a posted runnable reads whatever
 * value a field holds when it runs, not when it was posted.
 */
public class TestActivity extends Activity implements View.OnClickListener {
	/**
	 * Both endpoints are the same base; the server action is chosen by the "tag" parameter,
	 * entradaleido_tag for reading the student's entry and savescores_tag for storing the answers.
	 */
	private static String entradaleidoURL = "https://www.quizserver.example/login_api/";
	private static String savescoresURL = "https://www.quizserver.example/login_api/";
	private static String entradaleido_tag = "entradaleido";
	private static String savescores_tag = "savescores";
	/**
	 * Each holds the last response of one background task; json2 is set to null and json_ia is
	 * never assigned here, so those two tasks hand null to onPostExecute.
	 */
	JSONObject json0 = null;
	JSONObject json1 = null;
	JSONObject json2 = null;
	JSONObject json3 = null;
	JSONObject json_ia = null;
	// JSON Node names
	private static String KEY_SUCCESS = "success";
	/**
	 * Base folder for every question file and picture; paths under it are built as subject+grade,
	 * then subject+grade+indice[i], then the file name.
	 */
	private static String url_tag = "http://quizserver.example/wp/";
	/**
	 * escalaLargo and escalaAlto scale the option pictures, escalaLargot and escalaAltot the
	 * question picture; width and height use the same factor so pictures keep their aspect ratio.
	 */
	double escalaLargo = 0.0, escalaAlto = 0.0, escalaLargot = 0, escalaAltot = 0;
	public RadioButton a, b, c, d;
	Drawable noDrawable = null, optionImageB, optionImageC, optionImageD, optionImageA;
	TextView ansChoiceTxt, ansDisplayTxt;
	public TextView correctTxt, correctVariableTxt;
	/**
	 * tamanorealneededoptions is the target pixel width of an option picture, reset to 258 before
	 * each load and then replaced by a percentage of the screen width; ochentavo and centroX are
	 * derived from the screen size in onCreate.
	 */
	int tamanorealneededoptions = 258, altoboton, paddling, ancho, width,
			ochentavo, centroX;
	public TextView questionDisplayTxt, totalDisplayTxt, categoryTxt,
			expectationTxt, pregunta1, pregunta2, vartrycounterTxt, trysTxt;
	/**
	 * trys is the maximum number of tries per question; apuntador and apuntadorFinal are the start
	 * and end offsets of the slice taken from Globals.GVtest for each question.
	 */
	int trys, apuntador, apuntadorFinal;
	/**
	 * Index of the question colocapointer is showing; its posted runnables and JSONParse2 read
	 * this field instead of counter.
	 */
	public int contac_p;
	public RadioGroup rg;
	public RelativeLayout layout;
	Bitmap optionBitmapA = null, optionBitmapB = null, optionBitmapC = null,
			optionBitmapD = null;
	/**
	 * True when the current question's options are lettered A to D, false when its correct answer
	 * is one of F, G, H or J, in which case clicks store those letters.
	 */
	boolean codigoA = true;
	Button mImageView;
	/**
	 * URLs of the four option pictures last requested by JSONParse or JSONParse_ia.
	 */
	String pngefilea = "", pngefileb, pngefilec, pngefiled;
	/**
	 * Percentage of correct answers from the last scoring pass, shown through formatDecimal.
	 */
	double score;
	Bundle mybundle = new Bundle();
	public TextView scoreVariableTxt;
	public TextView scoreTxt;
	String answer;
	/**
	 * respindex is the offset of question i's record inside Globals.GVresp; indiceJ is the numeric
	 * value of the last seven-character block parsed.
	 */
	int respindex = 0, indiceJ;
	/**
	 * chuto[i] is true when an answer was clicked on question i since the last scoring; scoring
	 * turns each true entry into one more try and clears it. Both arrays have 47 slots with index
	 * 0 unused, so a test can hold at most 46 questions.
	 */
	boolean trysover, chuto[] = new boolean[47];
	// Set when onCreate restores a saved state: the reads then keep the restored answers
	boolean restored;
	/**
	 * 1-based index of the question on screen; every navigation path keeps it between 1 and
	 * Globals.totalQuestions.
	 */
	int counter = 0;
	/**
	 * indice[i] is the seven-character block of Globals.GVtest that names question i's folder and
	 * files.
	 */
	String[] indice = new String[47];

	/**
	 * Saves the instance fields and the Globals arrays the test changes, so a recreated activity
	 * resumes the same answers, tries and scores; every key here must match the one read back in
	 * onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putStringArray("mirespuesta_saved",
				Globals.mirespuesta);
		savedInstanceState.putStringArray("mirespuesta_espejo_saved",
				Globals.mirespuesta_espejo);
		savedInstanceState.putStringArray("indice_saved", indice);
		savedInstanceState.putBooleanArray("chuto_saved", chuto);
		savedInstanceState.putIntArray("trycounter_saved", Globals.trycounter);
		savedInstanceState.putIntArray("correcta_saved", Globals.correcta);
		savedInstanceState.putInt("counter_saved", counter);
		savedInstanceState.putInt("trys_saved", trys);
		savedInstanceState.putInt("indiceJ_saved", indiceJ);
		savedInstanceState.putInt("apuntadorFinal_saved", apuntadorFinal);
		savedInstanceState.putInt("apuntador_saved", apuntador);
		savedInstanceState.putInt("totalQuestions_saved", Globals.totalQuestions);
		savedInstanceState.putBoolean("trysover_saved", trysover);
		savedInstanceState.putBoolean("alreadyScored_saved", Globals.alreadyScored);
		savedInstanceState.putDouble("score_saved", score);

		// The superclass call comes last so the view hierarchy state is saved along with the keys
		// above.
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Reads the screen size, binds the views, starts the loader task and, on recreation, restores
	 * the saved state before wiring the four radio buttons to the shared click listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opens the local database helper and queries its row count; the count is not kept.
		SQLiteHelper db = new SQLiteHelper(getApplicationContext());
		db.getRowCount();

		setContentView(R.layout.activity_test);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		// Example: a 1080 by 1600 screen gives centroX 540, ochentavo 20, alto1 160 and altoboton
		// (int)(20 * 3.5) = 70.
		ancho = size.x;
		int alto = size.y;
		centroX = ancho / 2;
		ochentavo = alto / 80;
		int alto1 = alto / 10;

		// ancho is the value the picture loaders compare with 480 to choose their width
		// percentage.
		paddling = 50;
		altoboton = (int) (ochentavo * 3.5);
		// The test opens on question 1; a restored state replaces this a few lines below.
		counter = 1;
		pregunta1 = (TextView) findViewById(R.id.textViewPregunta1);
		questionDisplayTxt = (TextView) findViewById(R.id.textQuestionDisplay);
		categoryTxt = (TextView) findViewById(R.id.textCategoVariable);
		expectationTxt = (TextView) findViewById(R.id.textExpectationVariable);
		totalDisplayTxt = (TextView) findViewById(R.id.textTotalDisplay);
		vartrycounterTxt = (TextView) findViewById(R.id.textVarTryCounter);
		trysTxt = (TextView) findViewById(R.id.textVarTrys);
		pregunta2 = (TextView) findViewById(R.id.textViewPregunta2);
		a = (RadioButton) findViewById(R.id.radio0);
		b = (RadioButton) findViewById(R.id.radio1);
		c = (RadioButton) findViewById(R.id.radio2);
		d = (RadioButton) findViewById(R.id.radio3);

		// The maximum tries come from the challenge settings; a restored state replaces this too.
		trys = Globals.GVchallengeMaxNumOfTrys;
		trysover = false;
		// restored is set before JSONParse0 starts so that its loop, which runs on a worker
		// thread, sees it and keeps the restored answers instead of clearing them.
		restored = savedInstanceState != null;

		// Starts the question loader on a worker thread; the restore below runs at the same time
		// on the main thread.
		new JSONParse0().execute();

		// Restores every value written by onSaveInstanceState under the same keys, including the
		// static Globals arrays that a new process would otherwise start without.
		if (savedInstanceState != null) {
			Globals.mirespuesta = savedInstanceState
					.getStringArray("mirespuesta_saved");
			Globals.mirespuesta_espejo = savedInstanceState
					.getStringArray("mirespuesta_espejo_saved");
			indice = savedInstanceState.getStringArray("indice_saved");
			chuto = savedInstanceState.getBooleanArray("chuto_saved");
			Globals.trycounter = savedInstanceState.getIntArray("trycounter_saved");
			Globals.correcta = savedInstanceState.getIntArray("correcta_saved");
			counter = savedInstanceState.getInt("counter_saved");
			trys = savedInstanceState.getInt("trys_saved");
			indiceJ = savedInstanceState.getInt("indiceJ_saved");
			apuntadorFinal = savedInstanceState.getInt("apuntadorFinal_saved");
			apuntador = savedInstanceState.getInt("apuntador_saved");
			Globals.totalQuestions = savedInstanceState.getInt("totalQuestions_saved");
			trysover = savedInstanceState.getBoolean("trysover_saved");
			Globals.alreadyScored = savedInstanceState.getBoolean("alreadyScored_saved");
			score = savedInstanceState.getDouble("score_saved");
			Log.v("recien entro==", "recien entrando -> savedInstanceState != null");

			// Shows a short toast each time the screen comes back from a saved state.
			Context context = this;
			CharSequence text = "Aqui llego al test." ;
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show(); 
		}

		// When GVresp is "new" or "a", a second loader also reads every question file; it differs
		// from JSONParse0 in the picture name it stores for the photo viewer.
		if (Globals.GVresp.equals("new") || Globals.GVresp.equals("a")) {
			Log.d("Lee si hay entrada answer", "entradaAnswer");
			new JSONParse().execute();
		}

		// These locals hide the fields of the same names; only the views are updated here.
		TextView ansChoiceTxt = (TextView) findViewById(R.id.textAnsChoice);
		TextView ansDisplayTxt = (TextView) findViewById(R.id.textAnsDisplay);
		String tx0 = "";
		// Entries cleared by the loaders hold the "" literal itself, so this reference test treats
		// them as blank and shows the "Ans" label only for a stored letter.
		if (Globals.mirespuesta_espejo[counter] != tx0) {
			tx0 = "Ans";
			ansDisplayTxt.setText(tx0);
		} else {
			ansDisplayTxt.setText(tx0);
		}
		ansChoiceTxt.setText(Globals.mirespuesta_espejo[counter]);
		// All four buttons share one listener, which reads the checked id from the radio group
		// rather than from the clicked view.
		a.setOnClickListener(listener);
		b.setOnClickListener(listener);
		c.setOnClickListener(listener);
		d.setOnClickListener(listener);
		// inputButton has an empty body.
		inputButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test_actions2, menu);
		return true;
	}

	/**
	 * Handles the accept, quit and refresh items. Accept scores the test, quit leaves only after
	 * the answers were posted, and refresh sends the scored answers to the server.
	 */
	public void onGroupItemClick(MenuItem item) {
		String thisAnswer;
		// One of the group items (using the onClick attribute) was clicked
		// The item parameter passed here indicates which item it is
		// All other menu item clicks are handled by onOptionsItemSelected()
		switch (item.getItemId()) {
		case R.id.action_accept:

			// Scoring runs only when every question has at least one try or a pending click, so a
			// partly answered test is not scored and falls through to the blank-question search
			// below.
			Globals.GVallQuestionsAnswered = allQuestionsAnswered();
			if (Globals.GVallQuestionsAnswered) {
				// Copy temporal answers stored in mirespuesta_espejo into mirespuesta

				for (int i = 1; i <= Globals.totalQuestions; i++) 
					Globals.mirespuesta[i] = Globals.mirespuesta_espejo[i];

				// Score
				for (int i = 1; i <= Globals.totalQuestions; i++)
					if (Globals.mirespuesta[i].equals(Globals.respuesta[i]))
						Globals.correcta[i] = 1;
					else 
						Globals.correcta[i] = 0;
				// sumacorrect counts matching answers; with 10 questions of which 7 match, it is 7
				// and score becomes 7 / 10 * 100 = 70.0.
				int sumacorrect = 0;
				for (int i = 1; i <= Globals.totalQuestions; i++) 
					sumacorrect += Globals.correcta[i];
				score = (double) sumacorrect / (double) Globals.totalQuestions * 100.0;

				// Computar la recompensa
				Globals.GVdinero = String.valueOf((int) (sumacorrect * Float.parseFloat(Globals.GVreward) * 100) / 100f);

				// Each question clicked since the last scoring uses up one try, and its flag is
				// cleared so the same click is not counted twice.
				for (int i = 1; i <= Globals.totalQuestions; i++)
					if(chuto[i]) {
						Globals.trycounter[i]++;
						chuto[i] = false;
					}
				((TextView) findViewById(R.id.textVarTryCounter)).setText(Integer.toString(Globals.trycounter[counter]));

				// The correct answer is revealed on the current question once its tries are used
				// up or when the student's answer matches.
				if (Globals.trycounter[counter] == trys
						|| Globals.mirespuesta[counter].equals(Globals.respuesta[counter])) {

					TextView corrTxt = (TextView) findViewById(R.id.textCorr);
					TextView corrVariableTxt = (TextView) findViewById(R.id.textCorrVariable);
					corrTxt.setText("Corr");
					corrVariableTxt.setText(Globals.respuesta[counter]);
				} 
				// alreadyScored lets refresh send the answers and makes colocapointer color each
				// question green, red or yellow.
				Globals.alreadyScored=true;
				// Redraws the current question with the new scores and colors.
				colocapointer(counter);
			}
			// Looks for the first question whose provisional answer is blank: with answers "A",
			// "", "B" it stops at 2 and sets found to 1. This runs after scoring too.
			int preponiblank = 0;
			int found=0;
			while(preponiblank<Globals.totalQuestions && found!=1) {
				preponiblank++;
				if("".equals(Globals.mirespuesta_espejo[preponiblank])) found = 1;
			}
			// Moves to that question and tells the student which one still needs an answer.
			if(found==1) {
				counter=preponiblank;
				Context context = TestActivity.this;
				CharSequence text = "You have not answered the question " + counter;
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show(); 
				colocapointer(counter);
			}
			break;
		// Quitting needs the answers posted; the three flags are reset so the next test starts
		// unscored and unposted.
		case R.id.action_quit:
			if (Globals.GVposted) {
				startActivity(new Intent(TestActivity.this, DashboardActivity.class));
				Globals.GVposted = false;
				Globals.GVallQuestionsAnswered = false;
				Globals.alreadyScored = false;
				finish();
			} else {
				Toast toast1 = Toast.makeText(TestActivity.this, "You need to submit your answers before exiting the test", Toast.LENGTH_LONG);
				toast1.show(); 
			}
			break;
		// Sends the answers. The checks run in order: no connection, already posted, scored, and
		// otherwise a request to score first.
		case R.id.refresh:
			/*
			 * Check Internet connection
			 */
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			cd.noConnectingToInternet();
			Boolean noInternet = cd.noConnectingToInternet();
			if (noInternet) {
				showAlertDialog(TestActivity.this, "No Internet Connection", "The app may be unresponsive.", false);
			} else if(Globals.GVposted) {
				Context context = TestActivity.this;
				CharSequence text = "You already sent your answers";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show(); 
			} else if(Globals.alreadyScored) {

				// Student id
				String studentid = Globals.GVstudentid;

				// Session
				String session = Globals.GVsession;

				// Test type
				String thetesttype = Globals.GVtesttype;
				// Answer
				answer = "CTRL" + Globals.vgrade;
				// Challenge Id
				String challengeid = Globals.GVchallengeid;
				// The record starts with "CTRL", the grade and a two-digit question count: grade
				// "5" with 8 questions gives "CTRL508".
				String ceroz = "";
				if(Globals.totalQuestions<10) ceroz = "0";
				answer += ceroz + Globals.totalQuestions;

				// Appends one record per question: teks, category, question id, the student's
				// letter, the correct letter, the 0 or 1 correctness flag and the try count.
				for(int i=1; i<=Globals.totalQuestions; i++) {
					ceroz = "";
					String mitexto = Globals.teks[i];
					int textolen = mitexto.length();
					// A six-character teks gets one leading "0" so it fills seven characters.
					if (textolen==6) ceroz = "0";

					String midl = "";
					mitexto = Globals.currentQuestionId[i];
					textolen = mitexto.length();
					// The question id is left-padded with zeros to seven digits: "123" gets "0000"
					// and becomes "0000123"; ids of seven or more characters are used as they are.
					if(textolen==6) midl="0";
					if(textolen==5) midl="00";
					if(textolen==4) midl="000";
					if(textolen==3) midl="0000";
					if(textolen==2) midl="00000";
					if(textolen==1) midl="000000";
					answer += ceroz + Globals.teks[i] + Globals.category[i] + midl + Globals.currentQuestionId[i] + 
							Globals.mirespuesta[i] +  Globals.respuesta[i] + Globals.correcta[i] + Globals.trycounter[i];					
				}

				// Earnings
				String GVdinero = Globals.GVdinero;

				Log.d("todos", studentid + challengeid +  thetesttype + answer + GVdinero + Globals.GVdatabase );

				// JSONParse3 reads the answer field and Globals.GVdinero when its worker runs, so
				// both are set before this call.
				new JSONParse3().execute();

				Context context = TestActivity.this;
				CharSequence text = "Sending answers";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show(); 

				thisAnswer = "You have earned $" + Globals.GVdinero + ". It has been added to your account";
				showAlertDialog(TestActivity.this, "Alert", thisAnswer, "X");
				// GVposted is set at once, before the server replies; JSONParse3 clears it again
				// if the save fails.
				Globals.GVposted = true;
			} else {
				// Reached when the test has not been scored, so nothing is sent.
				Context context = TestActivity.this;
				CharSequence text = "The test has not been scored. Please, score first.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show(); 
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.previous_icon:
			// Previous stops at question 1: from counter 1 it stays on 1 and only redraws.
			if (counter>1) counter--;
			colocapointer(counter);
			break;
		case R.id.next_icon:
			// Next stops at the last question: with 12 questions, counter 12 stays on 12.
			if (counter<Globals.totalQuestions) counter++;
			colocapointer(counter);
			break;
		case R.id.action_help:

			// Copies the current question's fields into the Globals read by the help screen before
			// it starts.
			Globals.GVTEKS = Globals.teks[counter];
			Globals.GRsc1 = Globals.Rsc1[counter];
			Globals.GRsc2 = Globals.Rsc2[counter];
			// The Spanish question text is used when present, otherwise the English one; the
			// picture and second text follow the same rule.
			if (Globals.SPpregunta1[counter].equals("")) Globals.GVPreguntaA = Globals.pregunta1[counter];
			else Globals.GVPreguntaA = Globals.SPpregunta1[counter];
			if (Globals.SPpreguntag[counter].equals("")) Globals.GVImagePregunta = Globals.preguntag[counter];
			else Globals.GVImagePregunta = Globals.SPpreguntag[counter];
			if (Globals.SPpregunta2[counter].equals("")) Globals.GVPreguntaB = Globals.pregunta2[counter];
			else Globals.GVPreguntaB = Globals.SPpregunta2[counter];

			// Option A choice: with no Spanish text and no Spanish picture, the English picture is
			// used when present, else the English text with "p0" as the picture value.
			if (Globals.SA[counter].equals("") && Globals.SIA[counter].equals("")) { // Si no existe espanol -> imagen o ingles
				if (Globals.QAImg[counter].equals("")) { // Si no hay imagen ingles -> ingles
					Globals.GVSA = Globals.QA[counter];
					Globals.GVSIA = "p0";
				} else {  // Si hay imagen ingles -> imagen
					Globals.GVSA = "";
					Globals.GVSIA = Globals.QAImg[counter];
				}
			} else if (Globals.SA[counter].equals("") && Globals.SIA[counter].equals("")) {
				if (Globals.QAImg[counter].equals("")) {
					Globals.GVSA = Globals.QA[counter];
					Globals.GVSIA = "p0";
				} else {
					Globals.GVSA = "";
					Globals.GVSIA = Globals.QAImg[counter];
				}
			} else if (Globals.SIA[counter].equals("")) { // Si no hay imagen y si hay espanol -> elijo espanol
				Globals.GVSA = Globals.SA[counter];
				Globals.GVSIA = "p0";
			} else { // Si hay imagen en espanol -> elijo imagen
				Globals.GVSA = "";
				Globals.GVSIA = Globals.SIA[counter];
			}
			// Option B is chosen by the same rule as option A.
			if (Globals.SB[counter].equals("") && Globals.SIB[counter].equals("")) { // Si no existe espanol -> imagen o ingles
				if (Globals.QBImg[counter].equals("")) { // Si no hay imagen ingles -> ingles
					Globals.GVSB = Globals.QB[counter];
					Globals.GVSIB = "p0";
				} else {  // Si hay imagen ingles -> imagen
					Globals.GVSB = "";
					Globals.GVSIB = Globals.QBImg[counter];
				}
			} else if (Globals.SB[counter].equals("") && Globals.SIB[counter].equals("")) {
				if (Globals.QBImg[counter].equals("")) {
					Globals.GVSB = Globals.QB[counter];
					Globals.GVSIB = "p0";
				} else {
					Globals.GVSB = "";
					Globals.GVSIB = Globals.QBImg[counter];
				}
			} else if (Globals.SIB[counter].equals("")) { // Si no hay imagen y si hay espanol -> elijo espanol
				Globals.GVSB = Globals.SB[counter];
				Globals.GVSIB = "p0";
			} else { // Si hay imagen en espanol -> elijo imagen
				Globals.GVSB = "";
				Globals.GVSIB = Globals.SIB[counter];
			}
			// Option C is chosen by the same rule as option A.
			if (Globals.SC[counter].equals("") && Globals.SIC[counter].equals("")) { // Si no existe espanol -> imagen o ingles
				if (Globals.QCImg[counter].equals("")) { // Si no hay imagen ingles -> ingles
					Globals.GVSC = Globals.QC[counter];
					Globals.GVSIC = "p0";
				} else {  // Si hay imagen ingles -> imagen
					Globals.GVSC = "";
					Globals.GVSIC = Globals.QCImg[counter];
				}
			} else if (Globals.SC[counter].equals("") && Globals.SIC[counter].equals("")) {
				if (Globals.QCImg[counter].equals("")) {
					Globals.GVSC = Globals.QC[counter];
					Globals.GVSIC = "p0";
				} else {
					Globals.GVSC = "";
					Globals.GVSIC = Globals.QCImg[counter];
				}
			} else if (Globals.SIC[counter].equals("")) { // Si no hay imagen y si hay espanol -> elijo espanol
				Globals.GVSC = Globals.SC[counter];
				Globals.GVSIC = "p0";
			} else { // Si hay imagen en espanol -> elijo imagen
				Globals.GVSC = "";
				Globals.GVSIC = Globals.SIC[counter];
			}
			// Option D is chosen by the same rule as option A.
			if (Globals.SD[counter].equals("") && Globals.SID[counter].equals("")) { // Si no existe espanol -> imagen o ingles
				if (Globals.QDImg[counter].equals("")) { // Si no hay imagen ingles -> ingles
					Globals.GVSD = Globals.QD[counter];
					Globals.GVSID = "p0";
				} else {  // Si hay imagen ingles -> imagen
					Globals.GVSD = "";
					Globals.GVSID = Globals.QDImg[counter];
				}
			} else if (Globals.SD[counter].equals("") && Globals.SID[counter].equals("")) {
				if (Globals.QDImg[counter].equals("")) {
					Globals.GVSD = Globals.QD[counter];
					Globals.GVSID = "p0";
				} else {
					Globals.GVSD = "";
					Globals.GVSID = Globals.QDImg[counter];
				}
			} else if (Globals.SID[counter].equals("")) { // Si no hay imagen y si hay espanol -> elijo espanol
				Globals.GVSD = Globals.SD[counter];
				Globals.GVSID = "p0";
			} else { // Si hay imagen en espanol -> elijo imagen
				Globals.GVSD = "";
				Globals.GVSID = Globals.SID[counter];
			}

			// Help texts and pictures are copied as they are, with no language choice.
			Globals.GVHelp = Globals.QHelp[counter];
			Globals.GVHelpImg = Globals.QHelpImg[counter];
			Globals.GVELL = Globals.QELL[counter];
			Globals.GVELLImg = Globals.QELLImg[counter];
			startActivity(new Intent(TestActivity.this, AyudActivity.class)); 	        	  
			break;

		default:
			break;
		}

		return true;

	}
	
	@Override
	public void onClick(View v) {

	}
	/**
	 * Looks up a drawable by resource name in this package; the platform returns 0 when no such
	 * resource exists.
	 */
	public int getImageId(String imageName) {
		return getResources().getIdentifier(imageName, "drawable", getPackageName());
	}
	/**
	 * Rounds to a whole number with DecimalFormat's default half-even rounding: 66.67 gives "67"
	 * and 62.5 gives "62".
	 */
	public String formatDecimal(double number) {
		return new DecimalFormat("###").format(number);
	}
	/**
	 * True when every question has a recorded try or a pending click; a question never clicked and
	 * never tried makes it false, and with zero questions it is true.
	 */
	public boolean allQuestionsAnswered() {
		boolean AllAnswered = true;
		for (int m=1; m<=Globals.totalQuestions; m++)
			if(Globals.trycounter[m] == 0 && !chuto[m]) 
				AllAnswered = false;
		return AllAnswered;
	}

	private void inputButton() {
	}

	/**
	 * Shows question contac_p. It stores the index, then posts a series of view updates that run
	 * on the main looper in the order posted, and starts JSONParse2 and JSONParse_ia to fetch the
	 * pictures. Callers pass counter, so the places below that read counter index the same
	 * question.
	 */
	public void colocapointer (int contac_p) {
		this.contac_p = contac_p;

		// The photo viewer opened by buttonlistener reads this URL.
		Globals.GVlistenerFotoCurrent = Globals.GVlistenerFoto[this.contac_p];

		// Current score
		if(Globals.alreadyScored) {
			// The score is shown only once the test has been scored.
			scoreTxt = (TextView) findViewById(R.id.textScore);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					scoreTxt.setText("Score");
				}   

			});
			scoreVariableTxt = (TextView) findViewById(R.id.textScoreVariable);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					scoreVariableTxt.setText(formatDecimal(score)+"%");
				}   

			});
		}

		// Background color
		layout = (RelativeLayout) findViewById(R.id.parent);
		// Each question starts white; the answer-state colors posted later run after this and
		// replace it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
			}   

		});

		// Reset Group Button to default option
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			// Clears the radio group and rebinds the answer and correct-answer views before
			// writing the question number and total.
			public void run() {
				rg = (RadioGroup) findViewById(R.id.radioGroup1);
				rg.clearCheck();
				ansChoiceTxt = (TextView) findViewById(R.id.textAnsChoice);
				ansDisplayTxt = (TextView) findViewById(R.id.textAnsDisplay);
				correctTxt = (TextView) findViewById(R.id.textCorr);
				correctVariableTxt = (TextView) findViewById(R.id.textCorrVariable);
				questionDisplayTxt.setText(Integer.toString(TestActivity.this.contac_p));
				totalDisplayTxt.setText(Integer.toString(Globals.totalQuestions));
				ansChoiceTxt.setText("");
				ansDisplayTxt.setText("");

			}   

		});

		String tx0 = "";
		// A stored letter is shown; the color test below needs both a letter and a scored test.
		if (Globals.mirespuesta_espejo[contac_p] != tx0) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					ansDisplayTxt.setText("Ans");
					ansChoiceTxt.setText(Globals.mirespuesta_espejo[TestActivity.this.contac_p]);
				}   

			});

			if(Globals.alreadyScored) {
				Log.d("contax", String.valueOf(contac_p));
				Log.d("mirespuesta", Globals.mirespuesta[contac_p]);
				Log.d("respesta", Globals.respuesta[contac_p]);
				// Green: the student's answer matches the correct one, which is revealed.
				if (Globals.mirespuesta[contac_p].equals(Globals.respuesta[contac_p])) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							layout.setBackgroundColor(Color.parseColor("#b4ffb4"));
							correctTxt.setText("Cor");
							correctVariableTxt.setText(Globals.respuesta[TestActivity.this.contac_p]);
						}   

					});
				}  else if(Globals.trycounter[contac_p] == trys || Globals.GVposted) {
					// Red: the answer is wrong and the tries are used up or the test was posted,
					// so the correct answer is revealed.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							layout.setBackgroundColor(Color.parseColor("#ffb4b4"));
							correctTxt.setText("Cor");
							correctVariableTxt.setText(Globals.respuesta[TestActivity.this.contac_p]);

						}   

					});
				} else {
					// Yellow: wrong but with tries left, so the correct answer stays hidden.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							layout.setBackgroundColor(Color.parseColor("#fdf9ad"));
							correctTxt.setText("");
							correctVariableTxt.setText("");

						}   

					});
				}
			} 
		}
		// CARGA LO QUE HIZO en esta pregunta

		categoryTxt = (TextView) findViewById(R.id.textCategoVariable);
		expectationTxt = (TextView) findViewById(R.id.textExpectationVariable);
		vartrycounterTxt = (TextView) findViewById(R.id.textVarTryCounter);
		trysTxt = (TextView) findViewById(R.id.textVarTrys);
		pregunta1 = (TextView) findViewById(R.id.textViewPregunta1);
		// Fills the category, try count, teks, maximum tries and first question text from the
		// shared arrays.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				categoryTxt.setText(Globals.category[TestActivity.this.contac_p]);
				vartrycounterTxt.setText(Integer.toString(Globals.trycounter[counter]));
				expectationTxt.setText(Globals.teks[TestActivity.this.contac_p]);
				trysTxt.setText(Integer.toString(trys));
				pregunta1.setText(Globals.pregunta1[TestActivity.this.contac_p]);
			}   

		});

		// Downloads and sizes the question picture on a worker thread.
		new JSONParse2().execute();

		pregunta2 = (TextView) findViewById(R.id.textViewPregunta2);
		a = (RadioButton) findViewById(R.id.radio0);
		b = (RadioButton) findViewById(R.id.radio1);
		c = (RadioButton) findViewById(R.id.radio2);
		d = (RadioButton) findViewById(R.id.radio3);

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				pregunta2.setText(Globals.pregunta2[TestActivity.this.contac_p]);
				a.setText(Globals.QA[TestActivity.this.contac_p]);
				b.setText(Globals.QB[TestActivity.this.contac_p]);
				c.setText(Globals.QC[TestActivity.this.contac_p]);
				d.setText(Globals.QD[TestActivity.this.contac_p]);
			}   

		});
		// Removes any option pictures left from the previous question; JSONParse_ia adds the new
		// ones.
		noDrawable = null;
		escalaLargo = 0.0; escalaAlto = 0.0; 
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				a.setCompoundDrawables( noDrawable, noDrawable, noDrawable, noDrawable);
				b.setCompoundDrawables( noDrawable, noDrawable, noDrawable, noDrawable);
				c.setCompoundDrawables( noDrawable, noDrawable, noDrawable, noDrawable);
				d.setCompoundDrawables( noDrawable, noDrawable, noDrawable, noDrawable);

			}   

		});

		// Downloads the option pictures for the question on screen.
		new JSONParse_ia().execute();

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Radio states are restored from the provisional answer, using the F to J letters
				// when the correct answer is one of them.
				int current = TestActivity.this.contac_p;
				codigoA = true;
				// contains("") is true for any string, so an empty correct answer also selects the
				// F to J set.
				if ("FGHJ".contains(Globals.respuesta[counter])) codigoA = false;
				if (codigoA) {
					if (Globals.mirespuesta_espejo[current].equals("A"))
						a.setChecked(true);
					else a.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("B"))
						b.setChecked(true);
					else b.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("C"))
						c.setChecked(true);
					else c.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("D"))
						d.setChecked(true);
					else d.setChecked(false);
				} else {
					if (Globals.mirespuesta_espejo[current].equals("F")) a.setChecked(true);
					else a.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("G")) b.setChecked(true);
					else b.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("H")) c.setChecked(true);
					else c.setChecked(false);
					if (Globals.mirespuesta_espejo[current].equals("J")) d.setChecked(true);
					else d.setChecked(false);
				}

			}   

		});
		// Set TEKS TO GLOBAL
		Globals.GVTEKS = Globals.teks[counter];
		Log.d("Global TEKS", Globals.GVTEKS);

	}

	/**
	 * Shows a one-button alert; a true status picks the network icon and false the "bad" icon.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting alert dialog icon
		alertDialog.setIcon((status) ? R.drawable.ic_action_network_wifi : R.drawable.ic_action_bad);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// The button only closes the dialog.
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Returns null when the stream can't be opened or read, so callers must handle a null
	 * drawable.
	 */
	public Drawable createDrawableFromUrl(String url){
		Drawable drawable = null;
		try {
			InputStream is = new URL(url).openStream();
			drawable = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
		}
		return drawable;
	}

	/**
	 * Downloads and decodes a picture; network failures reach the caller as IOException, and
	 * BitmapFactory returns null for data it can't decode.
	 */
	public static Bitmap  bitmap_from_url(String url) throws java.net.MalformedURLException, java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		// Sends a browser-like User-agent header with the request.
		connection.setRequestProperty("User-agent","Mozilla/4.0");

		connection.connect();
		InputStream input = connection.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(input);
		input.close();
		connection.disconnect();
		return bitmap;
	}

	/**
	 * Same alert with a "Continue" button and no icon; the status argument only selects this
	 * overload.
	 */
	public void showAlertDialog(Context context, String title, String message, String status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Continue Button
		alertDialog.setButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Loads the test on a worker thread. It asks the server for the student's entry, reads every
	 * question file into the Globals arrays, resets or fills in the answers, scores a posted test,
	 * and then posts the first question's text, pictures and radio states to the main thread.
	 */
	private class JSONParse0 extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Building Parameters

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The request names the student, challenge, test type and database, with the read tag
			// choosing the server action.
			params.add(new BasicNameValuePair("studentid", Globals.GVstudentid));
			params.add(new BasicNameValuePair("challengeid", Globals.GVchallengeid));
			params.add(new BasicNameValuePair("testtype", Globals.GVchallengeTestType));
			params.add(new BasicNameValuePair("database", Globals.GVdatabase));
			params.add(new BasicNameValuePair("tag", entradaleido_tag));
			// getting JSON string from URL
			json0 = jParser.getJSONFromUrl(entradaleidoURL, params);
			String entradas = "";

			// A null response is reported and the loading goes on, since the question files are
			// read separately.
			if (json0==null){
				// Toasts need the main thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(TestActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				try {
					// A success value of 0 shows an error; any other number stores the student's
					// esell flag.
					if (json0.getString(KEY_SUCCESS) != null) {
						int id = Integer.parseInt(json0.getString(KEY_SUCCESS));
						if(id == 0){
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(TestActivity.this, "Error", Toast.LENGTH_LONG).show();
								}
							});

						}else {
							// user successfully retrieved data from the database, store in Global Answer vars
							entradas = json0.getString("entradas");
							Globals.GVStudentisELL = json0.getString("esell");


						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Each question's id is a seven-character block of GVtest starting at offset 8:
			// question 1 takes characters 8 to 14 and question 2 characters 15 to 21.
			for (int i=1; i<=Globals.totalQuestions; i++) {
				apuntador = (i-1) * 7 + 9;
				apuntadorFinal = apuntador + (7 - 1); 
				apuntador = apuntador-1;
				indice[i] = Globals.GVtest.substring(apuntador, apuntadorFinal);
			}

			for (int i=1; i<=Globals.totalQuestions; i++) {
				// Integer.valueOf throws NumberFormatException unless the block is all digits.
				indiceJ = Integer.valueOf(indice[i]);

				// For subject "M", grade "5" and block "0000012" the file path under the base is
				// M5/M50000012/M50000012.txt.
				String Texfile = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + Globals.vsubject + Globals.vgrade +  indice[i] + ".txt";
				Log.d("Texfile", Texfile);

				// A file that can't be read counts as 38 lines with no value, not as the file read before
				Globals.GVtextodelarchivo = new String(new char[38]).replace("\0", "->!");
				// try-with-resources closes the reader whether the read ends or fails.
				try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(Texfile).openStream(), "UTF-8"))) {
					String line;
					String todololeido = "";
					while ((line = br.readLine()) != null) {
						// Each line is followed by "!", so splitting on "!" puts file line k at
						// index k; a line holding "!" would shift the indexes after it.
						todololeido = todololeido + line + "!";
					}
					Globals.GVtextodelarchivo = todololeido;
				} catch (MalformedURLException e) {
					System.out.println("Malformed URL: " + e.getMessage());
				} catch (IOException e) {
					System.out.println("I/O Error: " + e.getMessage());

				}
				// apuntale equals i in every pass, so [apuntale] and [i] below name the same slot.
				Globals.apuntale = i;
				// The photo viewer gets the question's own .png, named like its text file.
				Globals.GVlistenerFoto[Globals.apuntale] = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + Globals.vsubject + Globals.vgrade +  indice[i] + ".png";

				String delimitador = "!";
				// Indexes up to 37 are read, so the text needs 38 pieces; split drops trailing
				// empty pieces, so the last ones used must not be empty.
				String[] arreglodetextos = Globals.GVtextodelarchivo.split(delimitador);

				String delimitado = "->";
				// Each line is "label->value" and only the piece after the first "->" is kept:
				// "Question->How many?" gives "How many?", and a line with no "->" gives "".
				String[] arreglodetextos2 = arreglodetextos[6].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.pregunta1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.pregunta1[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[7].split(delimitado);

				if(arreglodetextos2.length>1)
					Globals.preguntag[Globals.apuntale] = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + arreglodetextos2[1];
				else 
					Globals.preguntag[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[8].split(delimitado);

				if(arreglodetextos2.length>1)
					Globals.pregunta2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.pregunta2[Globals.apuntale] = ""; 
				arreglodetextos2 = arreglodetextos[9].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SPpregunta1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpregunta1[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[10].split(delimitado);

				if(arreglodetextos2.length>1)
					Globals.SPpreguntag[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpreguntag[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[11].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SPpregunta2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpregunta2[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[1].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.currentQuestionId[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.currentQuestionId[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[2].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.teks[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.teks[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[4].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.category[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.category[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[3].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.readiness[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.readiness[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[13].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.respuesta[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.respuesta[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[14].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QA[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QA[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[15].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QB[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[16].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QC[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[17].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QD[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QD[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[18].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SA[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SA[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[19].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SB[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[20].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SC[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[21].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SD[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SD[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[23].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QAImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QAImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[24].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QBImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QBImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[25].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QCImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QCImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[26].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QDImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QDImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[27].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIA[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIA[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[28].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIB[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[29].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIC[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[30].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SID[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SID[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[32].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QHelp[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QHelp[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[33].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QHelpImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QHelpImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[34].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QELL[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QELL[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[35].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QELLImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QELLImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[36].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.Rsc1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.Rsc1[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[37].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.Rsc2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.Rsc2[Globals.apuntale] = "";
				// A fresh test clears each question's answer, correctness, tries and click flag; a
				// restored screen skips this so its saved answers survive.
				if (Globals.GVposted == false && !restored) {
					//Limpia mirespuestas de la anterior evaluación
					Globals.mirespuesta[Globals.apuntale] = "";
					Globals.mirespuesta_espejo[i] = Globals.mirespuesta[Globals.apuntale];
					Globals.correcta[Globals.apuntale] = 0;
					Globals.correcta[i] = Globals.correcta[Globals.apuntale];
					Globals.trycounter[i] = 0;
					chuto[i] = false;
				} else if (Globals.GVposted && !Globals.GVresp.equals("new") && !Globals.GVresp.equals("a")) {

					// update Global answer vars
					respindex = (i-1) * 21 + 6 + 1;

					// Each stored record is 21 characters starting at (i-1) * 21 + 7: question 1
					// reads its answer at offset 24 and the correct letter at 25, question 2 at 45
					// and 46.
					Globals.mirespuesta[Globals.apuntale] = Globals.GVresp.substring(respindex + 17, respindex + 18);
					Globals.mirespuesta_espejo[i] = Globals.mirespuesta[Globals.apuntale];
					Globals.correcta[Globals.apuntale] = 1;
					Globals.correcta[i] = 1;
					Globals.respuesta[i] = Globals.GVresp.substring(respindex + 18, respindex + 19);

					// A posted question counts as having used every try, so no new answer can be
					// clicked.
					Globals.trycounter[i] = Globals.GVchallengeMaxNumOfTrys;
				}
			}
			// Score
			if (Globals.GVposted) {
				Globals.GVallQuestionsAnswered = allQuestionsAnswered();
				if(Globals.GVallQuestionsAnswered){
					// Copy temporal answers stored in mirespuesta_espejo into mirespuesta

					for (int i = 1; i <= Globals.totalQuestions; i++) 
						Globals.mirespuesta[i] = Globals.mirespuesta_espejo[i];

					// Score    
					for (int i = 1; i <= Globals.totalQuestions; i++)
						if (Globals.mirespuesta[i].equals(Globals.respuesta[i]))
							Globals.correcta[i] = 1;
						else 
							Globals.correcta[i] = 0;
					int sumacorrect = 0;
					for (int i = 1; i <= Globals.totalQuestions; i++) 
						sumacorrect += Globals.correcta[i];
					score = (double) sumacorrect / (double) Globals.totalQuestions * 100.0;

					// Clicks still pending are turned into tries, as the accept item does.
					for (int i = 1; i <= Globals.totalQuestions; i++)
						if(chuto[i]) {
							Globals.trycounter[i]++;
							chuto[i] = false;
						}
					// The view is changed through a runnable on the main looper, since this code
					// runs on the worker thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							vartrycounterTxt.setText(Integer.toString(Globals.trycounter[counter]));
						}   

					});

					// As on accept, the correct answer is shown for the current question once its
					// tries are used up or it was answered correctly.
					if (Globals.trycounter[counter] == trys
							|| Globals.mirespuesta[counter].equals(Globals.respuesta[counter])) {
						correctTxt = (TextView) findViewById(R.id.textCorr);
						correctVariableTxt = (TextView) findViewById(R.id.textCorrVariable);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								correctVariableTxt.setText(Globals.respuesta[counter]);
								correctTxt.setText("Corr");
							}   

						});

					}
					Globals.alreadyScored = true;
				}
				// Draws the current question; its view changes are posted to the main looper.
				colocapointer(counter);
			}
			Log.v("counter::::", Integer.toString(counter));
			// Shows the question number and, next, the total; these posts run after those made by
			// colocapointer above.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					questionDisplayTxt.setText(Integer.toString(counter));
				}   

			});

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					totalDisplayTxt.setText(Integer.toString(Globals.totalQuestions));
				}   

			});

			// Shows the final answer when one exists; answers cleared above hold the "" literal
			// itself and are skipped.
			if (Globals.mirespuesta[counter] != "") {
				ansChoiceTxt = (TextView) findViewById(R.id.textAnsChoice);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						ansChoiceTxt.setText(Globals.mirespuesta[counter]);
					}   

				});
			}

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					categoryTxt.setText(Globals.category[counter]);
					expectationTxt.setText(Globals.teks[counter]);
					vartrycounterTxt.setText(Integer.toString(Globals.trycounter[counter]));
					trysTxt.setText(Integer.toString(trys));
					pregunta1.setText(Globals.pregunta1[counter]);
				}   

			});

			Log.d("Imagen", String.valueOf(counter));
			// An empty picture URL means the question has no picture.
			if (!Globals.preguntag[counter].equals("")) {

				Bitmap mBitmap = null;
				String preguntag = Globals.preguntag[counter];
				Log.d("Imagen", preguntag);
				try {
					mBitmap = bitmap_from_url(preguntag);
				} catch (IOException e) {
					e.printStackTrace();
					// A picture that can't be fetched takes 1 by 1, as a question without one
					mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				}            
				final Drawable questionImage = new BitmapDrawable(mBitmap);
				width = 	mBitmap.getWidth();

				int tamanorealneededt = 0;
				if (ancho <= 480)
					tamanorealneededt = (ancho * 80)/ 100;
				else
					tamanorealneededt = (ancho * 70)/ 100;
				// The fitted scale is computed but then set to 1.0, so the button takes the
				// bitmap's own pixel size: a 300 by 200 picture gives a 300 by 200 button.
				escalaLargot = (double)tamanorealneededt / width;
				escalaLargot = 1.0;
				escalaAltot = escalaLargot;
				int altot = mBitmap.getHeight();
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = (int)((double)altot*escalaAltot);
				mImageView.getLayoutParams().width = (int)((double)width*escalaLargot);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						mImageView.setBackground(questionImage);
						mImageView.setOnClickListener(buttonlistener);
					}
				});
			} else {
				// Without a picture the button shrinks to 1 by 1 pixel but still opens the photo
				// viewer when clicked.
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = 1;
				mImageView.getLayoutParams().width = 1;

				mImageView.setOnClickListener(buttonlistener);
			} 
			noDrawable = null;
			//Width
			tamanorealneededoptions = 258;
			// Option pictures are fitted to 70% of the screen width when it is 480 pixels or less,
			// else 60%: on a 720-pixel screen the target is 432, and a 216-pixel picture gets
			// scale 2.0.
			if (Globals.QAImg[counter] != "") {
				final String pngefilea = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QAImg[counter]; 
				Log.v("pngefilea 2---->", pngefilea);
				optionBitmapA = null;

				try {
					optionBitmapA = bitmap_from_url(pngefilea);            
				} catch (IOException e) {
					e.printStackTrace();
				}    
				optionImageA = new BitmapDrawable(optionBitmapA);             

				width = 	optionImageA.getIntrinsicWidth();

				if (ancho <= 480) {
					tamanorealneededoptions = (ancho * 70)/ 100;
					Log.v("tamanorealdeoptions 70->", Integer.toString(tamanorealneededoptions));
				} else {
					tamanorealneededoptions = (ancho * 60)/ 100;
					Log.v("tamanorealdeoptions 60->", Integer.toString(tamanorealneededoptions));
				}

				// One factor for both sides keeps the picture's aspect ratio; a 216 by 100 picture
				// at 2.0 gets bounds of 432 by 200.
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageA.setBounds( 0, 0, (int)((double)optionImageA.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageA.getIntrinsicHeight()*escalaAlto) );
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// The third slot of setCompoundDrawables is the right side, so the picture
						// shows to the right of the option text.
						a.setCompoundDrawables( noDrawable, noDrawable, optionImageA, noDrawable);
					}   

				});
			}

			// Option B's picture is loaded and sized as for option A.
			if (Globals.QBImg[counter] != "") {
				final String pngefileb = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QBImg[counter]; 
				optionBitmapB = null;
				try {
					optionBitmapB = bitmap_from_url(pngefileb);         
				} catch (IOException e) {
					e.printStackTrace();
				}         
				optionImageB = new BitmapDrawable(optionBitmapB);      
				width = 	optionImageB.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;

				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageB.setBounds( 0, 0, (int)((double)optionImageB.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageB.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						b.setCompoundDrawables(noDrawable, noDrawable, optionImageB, noDrawable);
					}
				});
			}

			// Option C's picture is loaded and sized as for option A.
			if (Globals.QCImg[counter] != "") {
				final String pngefilec = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QCImg[counter];
				optionBitmapC = null;
				try {
					optionBitmapC = bitmap_from_url(pngefilec);          
				} catch (IOException e) {
					e.printStackTrace();
				}  

				optionImageC = new BitmapDrawable(optionBitmapC);      
				width = 	optionImageC.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageC.setBounds( 0, 0, (int)((double)optionImageC.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageC.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						c.setCompoundDrawables(noDrawable, noDrawable, optionImageC, noDrawable);
					}
				});
			}

			// Option D's picture is loaded and sized as for option A.
			if (Globals.QDImg[counter] != "") {
				final String pngefiled = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QDImg[counter];
				optionBitmapD = null;
				try {
					optionBitmapD = bitmap_from_url(pngefiled);          
				} catch (IOException e) {
					e.printStackTrace();
				}  
				optionImageD = new BitmapDrawable(optionBitmapD);      
				width = 	optionImageD.getIntrinsicWidth();
				if (ancho <= 480)
					tamanorealneededoptions = (ancho * 70)/ 100;
				else
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageD.setBounds( 0, 0, (int)((double)optionImageD.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageD.getIntrinsicHeight()*escalaAlto));        			

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						d.setCompoundDrawables(noDrawable, noDrawable, optionImageD, noDrawable);
					}   

				});
			}

			// The option texts are set after the pictures so both show together once the posts
			// run.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					pregunta2.setText(Globals.pregunta2[counter]); 
					a.setText(Globals.QA[counter]);
					b.setText(Globals.QB[counter]);
					c.setText(Globals.QC[counter]);
					d.setText(Globals.QD[counter]);
				}

			});

			Log.d("Altotodo", String.valueOf(ancho));
			Log.d("Altox", String.valueOf(escalaLargo));
			// runOnUiThread is needed because setChecked changes views and this code runs on the
			// worker thread.
			runOnUiThread(new Runnable() {
				public void run() {    			
					// Each button checks when the stored letter matches it in either set: A or F
					// for the first, B or G for the second, and so on.
					if (Globals.mirespuesta_espejo[counter].equals("A") || Globals.mirespuesta_espejo[counter].equals("F")) a.setChecked(true);
					else a.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("B") || Globals.mirespuesta_espejo[counter].equals("G")) b.setChecked(true);
					else b.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("C") || Globals.mirespuesta_espejo[counter].equals("H")) c.setChecked(true);
					else c.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("D") || Globals.mirespuesta_espejo[counter].equals("J")) d.setChecked(true);
					else d.setChecked(false);
				}
			});

			// The response goes to onPostExecute, which does nothing with it.
			return json0;
		}

		@Override
		protected void onPostExecute(JSONObject json) {

		}

	}
	/**
	 * Records a click as the provisional answer for the question on screen. With tries left, it
	 * stores the letter for the checked button and flags the question; with tries used up, it
	 * stores nothing, warns the student and redraws the question to restore the stored choice.
	 */
	final View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			RadioButton rb = (RadioButton) v;
			RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
			int rgSelectedId = rg.getCheckedRadioButtonId();
			codigoA = true;
			// The letter set follows the correct answer: when it is one of F, G, H or J the
			// buttons store F to J.
			if ("FGHJ".contains(Globals.respuesta[counter])) codigoA = false;
			switch (rgSelectedId) {
			case R.id.radio0:
				// When the tries are used up the click is refused; break leaves the switch without
				// storing a letter.
				if(Globals.trycounter[counter] == trys) {
					trysover = true;
					break;
				}
				if (codigoA) Globals.mirespuesta_espejo[counter] = "A";
				else Globals.mirespuesta_espejo[counter] = "F";
				// The click is counted as a try only when the test is next scored.
				chuto[counter] = true;
				break; 
			case R.id.radio1:
				if(Globals.trycounter[counter] == trys) {
					trysover = true;
					break;
				}   		     
				if (codigoA) Globals.mirespuesta_espejo[counter] = "B";
				else Globals.mirespuesta_espejo[counter] = "G";
				chuto[counter] = true;
				break; 
			case R.id.radio2:
				if(Globals.trycounter[counter] == trys) {
					trysover = true;
					break;
				}  
				if (codigoA) Globals.mirespuesta_espejo[counter] = "C";
				else Globals.mirespuesta_espejo[counter] = "H";
				chuto[counter] = true;
				break; 
			case R.id.radio3:
				if(Globals.trycounter[counter] == trys) {
					trysover = true;
					break;
				}   		     
				if (codigoA) Globals.mirespuesta_espejo[counter] = "D";
				else Globals.mirespuesta_espejo[counter] = "J";
				chuto[counter] = true;
				break; 
			default: break;
			}

			// Update TextView
			if (trysover) {
				// Redrawing the question puts the radio buttons back to the stored answer.
				Context context = TestActivity.this;
				CharSequence text = "Limit of tries reached";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show(); 
				colocapointer(counter);
			} else {
				// An option shown only as a picture has no text, so the toast names the letter
				// instead.
				if(rb.getText().equals("")) {
					Context context = TestActivity.this;
					CharSequence text = "Option " + Globals.mirespuesta_espejo[counter];
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show(); 

				} else {
					Context context = TestActivity.this;
					CharSequence text = rb.getText();
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show(); 
				}
				TextView ansChoiceTxt = (TextView) findViewById(R.id.textAnsChoice);
				TextView ansDisplayTxt = (TextView) findViewById(R.id.textAnsDisplay);
				String tx0 = "";
				// Letters stored by the switch are never the "" literal, so the "Ans" label shows
				// once a letter is stored.
				if (Globals.mirespuesta_espejo[counter] != tx0) {
					tx0 = "Ans";
					ansDisplayTxt.setText(tx0);
				} else {
					ansDisplayTxt.setText(tx0);
				}
				ansChoiceTxt.setText(Globals.mirespuesta_espejo[counter]);
			}
			// Cleared so the next click starts without the limit warning.
			trysover = false;
		}
	};

	/**
	 * Opens the photo viewer on the current question's picture, whose URL is passed through
	 * GVlistenerFotoCurrent.
	 */
	View.OnClickListener buttonlistener = new View.OnClickListener() {
		public void onClick(View v) {

			Globals.GVlistenerFotoCurrent = Globals.GVlistenerFoto[counter];
			Intent myIntent = new Intent(getApplicationContext(), FotoActivity.class);
			startActivity(myIntent);	

		}
	};

	/**
	 * Sends the answer record and reward to the server on a worker thread and, back on the main
	 * thread, checks whether it was saved.
	 */
	private class JSONParse3 extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog31;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is created in a posted runnable, so it appears after the main
			// thread's current work.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					pDialog31 = new ProgressDialog(TestActivity.this);
					pDialog31.setMessage("Getting Data ...");
					pDialog31.setIndeterminate(false);
					pDialog31.setCancelable(true);
					pDialog31.show();
				}
			});
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Building Parameters
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			// answer and GVdinero are read here, when the worker runs, so both must be set before
			// execute.
			params1.add(new BasicNameValuePair("studentid", Globals.GVstudentid));
			params1.add(new BasicNameValuePair("challengeid", Globals.GVchallengeid));
			params1.add(new BasicNameValuePair("testtype", Globals.GVtesttype));
			params1.add(new BasicNameValuePair("answer", answer));
			params1.add(new BasicNameValuePair("dinero", Globals.GVdinero));
			params1.add(new BasicNameValuePair("database", Globals.GVdatabase));
			params1.add(new BasicNameValuePair("tag", savescores_tag));

			// getting JSON string from URL
			json3 = jParser.getJSONFromUrl(savescoresURL, params1);
			return json3;
		}

		@Override
		protected void onPostExecute(JSONObject json3) {
			// Only a success value of exactly 1 counts as saved; a null response, a missing key or
			// any other number leaves saved at 0.
			int saved = 0;
			try {
				if (json3 != null && json3.getString(KEY_SUCCESS) != null) {
					saved = Integer.parseInt(json3.getString(KEY_SUCCESS));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Not saved: the answers may be sent again, and Quit waits for that
			if (saved != 1) {
				// Clearing GVposted lets refresh send the answers again and stops quit until they
				// are saved.
				Globals.GVposted = false;
				Toast.makeText(TestActivity.this, "Your answers were not saved. Please, send them again.", Toast.LENGTH_LONG).show();
			}
			// dismiss the dialog once done
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				// The dismiss is posted too, so it runs after the runnable that created the
				// dialog.
				public void run() {
					pDialog31.dismiss();
				}   

			});

		}

	}                            

	/**
	 * Downloads the picture of question contac_p on a worker thread and sizes the picture button
	 * to it.
	 */
	private class JSONParse2 extends AsyncTask<String, String, JSONObject> {

		private ProgressDialog pDialog21;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					pDialog21 = new ProgressDialog(TestActivity.this);                    	
					pDialog21.setMessage("Getting Data 3...");
					pDialog21.setIndeterminate(false);
					pDialog21.setCancelable(true);
					pDialog21.show();
				}
			});
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONParser jParser = new JSONParser();

			// Reads contac_p, the index colocapointer stored before starting this task.
			if (!Globals.preguntag[contac_p].equals("")) {

				Bitmap mBitmap = null;
				String preguntag = Globals.preguntag[contac_p];
				Log.d("Imagen", preguntag);
				try {
					mBitmap = bitmap_from_url(preguntag);           
				} catch (IOException e) {
					e.printStackTrace();
					// A picture that can't be fetched takes 1 by 1, as a question without one
					mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				}            
				final Drawable questionImage = new BitmapDrawable(mBitmap);
				width = 	mBitmap.getWidth();

				int tamanorealneededt = 0;
				if (ancho <= 480) 
					tamanorealneededt = (ancho * 80)/ 100;
				else 
					tamanorealneededt = (ancho * 70)/ 100;
				escalaLargot = (double)tamanorealneededt / width;
				escalaLargot = 1.0;
				escalaAltot = escalaLargot;

				int altot = mBitmap.getHeight();
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = (int)((double)altot*escalaAltot);
				mImageView.getLayoutParams().width = (int)((double)width*escalaLargot);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						mImageView.setBackground(questionImage);
						mImageView.setOnClickListener(buttonlistener);
					}
				});

			} else {
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = 1;
				mImageView.getLayoutParams().width = 1;
				mImageView.setOnClickListener(buttonlistener);
			} 

			// No request is made, so null is returned.
			json2 = null;
			return json2;
		}

		@Override
		protected void onPostExecute(JSONObject json_2) {
			// Dismissed through a post so it runs after the posted creation of the dialog.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					pDialog21.dismiss();
				}   

			});

		}
	}	                      

	/**
	 * Second question loader, started in onCreate only when GVresp is "new" or "a". It repeats the
	 * steps of JSONParse0 on the same files and fills the same Globals slots.
	 */
	private class JSONParse extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			// Building Parameters

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("studentid", Globals.GVstudentid));
			params.add(new BasicNameValuePair("challengeid", Globals.GVchallengeid));
			params.add(new BasicNameValuePair("testtype", Globals.GVchallengeTestType));
			params.add(new BasicNameValuePair("database", Globals.GVdatabase));
			params.add(new BasicNameValuePair("tag", entradaleido_tag));
			// getting JSON string from URL
			json1 = jParser.getJSONFromUrl(entradaleidoURL, params);
			String entradas = "";

			if (json1==null){
				// Toasts need the main thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(TestActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				try {
					if (json1.getString(KEY_SUCCESS) != null) {
						int id = Integer.parseInt(json1.getString(KEY_SUCCESS));
						if(id == 0){
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(TestActivity.this, "Error", Toast.LENGTH_LONG).show();
								}
							});

						}else {
							// user successfully retrieved data from the database, store in Global Answer vars
							entradas = json1.getString("entradas");
							Globals.GVStudentisELL = json1.getString("esell");
							Log.d("Student es ll", Globals.GVStudentisELL);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Same seven-character slices of GVtest as in JSONParse0: block i starts at offset 8 +
			// (i-1) * 7.
			for (int i=1; i<=Globals.totalQuestions; i++) {
				apuntador = (i-1) * 7 + 9;
				apuntadorFinal = apuntador + (7 - 1); 
				apuntador = apuntador-1;
				indice[i] = Globals.GVtest.substring(apuntador, apuntadorFinal);
			}
			for (int i=1; i<=Globals.totalQuestions; i++) {
				indiceJ = Integer.valueOf(indice[i]);
				String Texfile = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + Globals.vsubject + Globals.vgrade +  indice[i] + ".txt";
				Log.d("Texfile", Texfile);
				// A file that can't be read counts as 38 lines with no value, not as the file read before
				Globals.GVtextodelarchivo = new String(new char[38]).replace("\0", "->!");
				try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(Texfile).openStream(), "UTF-8"))) {
					String line;
					String todololeido = "";
					while ((line = br.readLine()) != null) {
						todololeido = todololeido + line + "!";
					}
					Globals.GVtextodelarchivo = todololeido;
				} catch (MalformedURLException e) {
					System.out.println("Malformed URL: " + e.getMessage());
				} catch (IOException e) {
					System.out.println("I/O Error: " + e.getMessage());

				}
				Globals.apuntale = i;
				// The photo viewer here gets the "_b.png" file of the question's folder.
				Globals.GVlistenerFoto[Globals.apuntale] = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + Globals.vsubject + Globals.vgrade +  indice[i] + "_b.png";

				String delimitador = "!";
				String[] arreglodetextos = Globals.GVtextodelarchivo.split(delimitador);
				String delimitado = "->";
				String[] arreglodetextos2 = arreglodetextos[6].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.pregunta1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.pregunta1[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[7].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.preguntag[Globals.apuntale] = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[i] + "/" + arreglodetextos2[1];
				else 
					Globals.preguntag[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[8].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.pregunta2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.pregunta2[Globals.apuntale] = ""; 
				arreglodetextos2 = arreglodetextos[9].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SPpregunta1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpregunta1[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[10].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SPpreguntag[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpreguntag[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[11].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SPpregunta2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SPpregunta2[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[1].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.currentQuestionId[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.currentQuestionId[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[2].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.teks[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.teks[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[4].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.category[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.category[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[3].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.readiness[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.readiness[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[13].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.respuesta[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.respuesta[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[14].split(delimitado);
				if(arreglodetextos2.length>1) {
					Globals.QA[Globals.apuntale] = arreglodetextos2[1];


				}
				else 
					Globals.QA[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[15].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QB[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[16].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QC[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[17].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QD[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QD[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[18].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SA[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SA[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[19].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SB[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[20].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SC[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[21].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SD[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SD[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[23].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QAImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QAImg[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[24].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QBImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QBImg[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[25].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QCImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QCImg[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[26].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QDImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QDImg[Globals.apuntale] = ""; 

				arreglodetextos2 = arreglodetextos[27].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIA[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIA[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[28].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIB[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIB[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[29].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SIC[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SIC[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[30].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.SID[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.SID[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[32].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QHelp[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QHelp[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[33].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QHelpImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QHelpImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[34].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QELL[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QELL[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[35].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.QELLImg[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.QELLImg[Globals.apuntale] = "";

				arreglodetextos2 = arreglodetextos[36].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.Rsc1[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.Rsc1[Globals.apuntale] = "";
				arreglodetextos2 = arreglodetextos[37].split(delimitado);
				if(arreglodetextos2.length>1)
					Globals.Rsc2[Globals.apuntale] = arreglodetextos2[1];
				else 
					Globals.Rsc2[Globals.apuntale] = "";
				// As in JSONParse0, a fresh unrestored test clears every answer, try and flag, and
				// a posted one is rebuilt from GVresp.
				if (Globals.GVposted == false && !restored) {
					//Limpia mirespuestas de la anterior evaluación
					Globals.mirespuesta[Globals.apuntale] = "";
					Globals.mirespuesta_espejo[i] = Globals.mirespuesta[Globals.apuntale];
					Globals.correcta[Globals.apuntale] = 0;
					Globals.correcta[i] = Globals.correcta[Globals.apuntale];
					Globals.trycounter[i] = 0;
					chuto[i] = false;
				} else if (Globals.GVposted && !Globals.GVresp.equals("new") && !Globals.GVresp.equals("a")) {

					// update Global answer vars
					respindex = (i-1) * 21 + 6 + 1;

					Globals.mirespuesta[Globals.apuntale] = Globals.GVresp.substring(respindex + 17, respindex + 18);
					Globals.mirespuesta_espejo[i] = Globals.mirespuesta[Globals.apuntale];
					Globals.correcta[Globals.apuntale] = 1;
					Globals.correcta[i] = 1;
					Globals.respuesta[i] = Globals.GVresp.substring(respindex + 18, respindex + 19);

					Globals.trycounter[i] = Globals.GVchallengeMaxNumOfTrys;
				}
			}

			// Score
			if (Globals.GVposted) {
				// A posted test is scored as in JSONParse0 so its colors and score show at once.
				Globals.GVallQuestionsAnswered = allQuestionsAnswered();
				if(Globals.GVallQuestionsAnswered){
					// Copy temporal answers stored in mirespuesta_espejo into mirespuesta

					for (int i = 1; i <= Globals.totalQuestions; i++) 
						Globals.mirespuesta[i] = Globals.mirespuesta_espejo[i];

					// Score    
					for (int i = 1; i <= Globals.totalQuestions; i++)
						if (Globals.mirespuesta[i].equals(Globals.respuesta[i]))
							Globals.correcta[i] = 1;
						else 
							Globals.correcta[i] = 0;
					int sumacorrect = 0;
					for (int i = 1; i <= Globals.totalQuestions; i++) 
						sumacorrect += Globals.correcta[i];
					score = (double) sumacorrect / (double) Globals.totalQuestions * 100.0;

					for (int i = 1; i <= Globals.totalQuestions; i++)
						if(chuto[i]) {
							Globals.trycounter[i]++;
							chuto[i] = false;
						}
					// Views may only be touched on the main thread
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							vartrycounterTxt.setText(Integer.toString(Globals.trycounter[counter]));
						}
					});

					if (Globals.trycounter[counter] == trys
							|| Globals.mirespuesta[counter].equals(Globals.respuesta[counter])) {

						correctTxt = (TextView) findViewById(R.id.textCorr);
						correctVariableTxt = (TextView) findViewById(R.id.textCorrVariable);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								correctTxt.setText("Corr");
								correctVariableTxt.setText(Globals.respuesta[counter]);
							}
						});
					} 
					Globals.alreadyScored = true;
				}
				colocapointer(counter);
			}
			Log.v("counter::::", Integer.toString(counter));

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					questionDisplayTxt.setText(Integer.toString(counter));
				}   

			});

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					totalDisplayTxt.setText(Integer.toString(Globals.totalQuestions));
				}   

			});

			if (Globals.mirespuesta[counter] != "") {
				ansChoiceTxt = (TextView) findViewById(R.id.textAnsChoice);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						ansChoiceTxt.setText(Globals.mirespuesta[counter]);
					}   

				});
			}

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					categoryTxt.setText(Globals.category[counter]);
					expectationTxt.setText(Globals.teks[counter]);             
					vartrycounterTxt.setText(Integer.toString(Globals.trycounter[counter]));
					trysTxt.setText(Integer.toString(trys));
					pregunta1.setText(Globals.pregunta1[counter]);
				}   

			});

			Log.d("Imagen", String.valueOf(counter));
			if (!Globals.preguntag[counter].equals("")) {

				Bitmap mBitmap = null;
				String preguntag = Globals.preguntag[counter];
				Log.d("Imagen", preguntag);
				try {
					mBitmap = bitmap_from_url(preguntag);           
				} catch (IOException e) {
					e.printStackTrace();
					// A picture that can't be fetched takes 1 by 1, as a question without one
					mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				}            
				final Drawable questionImage = new BitmapDrawable(mBitmap);
				// The question picture's scale is reset before it is computed for this question.
				escalaLargot = 0.0; escalaAltot = 0.0; 
				width = 	mBitmap.getWidth();

				int tamanorealneededt = 0;
				if (ancho <= 480) 
					tamanorealneededt = (ancho * 80)/ 100;
				else 
					tamanorealneededt = (ancho * 70)/ 100;
				escalaLargot = (double)tamanorealneededt / width;
				escalaLargot = 1.0;
				escalaAltot = escalaLargot;

				int altot = mBitmap.getHeight();
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = (int)((double)altot*escalaAltot);
				mImageView.getLayoutParams().width = (int)((double)width*escalaLargot);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						mImageView.setBackground(questionImage);
						mImageView.setOnClickListener(buttonlistener);
					}
				});

			} else {
				mImageView = (Button) findViewById(R.id.imagePregunta);
				mImageView.getLayoutParams().height = 1;
				mImageView.getLayoutParams().width = 1;
				mImageView.setOnClickListener(buttonlistener);
			} 
			noDrawable = null;
			// The option scale is reset so a question without option pictures does not carry the
			// previous factor.
			escalaLargo = 0.0; escalaAlto = 0.0; 
			//Width
			tamanorealneededoptions = 258;
			// Option A's picture URL is kept in the pngefilea field; the sizing follows the 70% or
			// 60% width rule.
			if (Globals.QAImg[counter] != "") {
				pngefilea = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QAImg[counter]; 
				Log.v("pngefilea 1---->", pngefilea);
				optionBitmapA = null;

				try {
					optionBitmapA = bitmap_from_url(pngefilea);            
				} catch (IOException e) {
					e.printStackTrace();
				}    
				optionImageA = new BitmapDrawable(optionBitmapA);             

				width = 	optionImageA.getIntrinsicWidth();

				if (ancho <= 480) {
					tamanorealneededoptions = (ancho * 70)/ 100;
					Log.v("tamanorealdeoptions 70->", Integer.toString(tamanorealneededoptions));
				} else {
					tamanorealneededoptions = (ancho * 60)/ 100;
					Log.v("tamanorealdeoptions 70->", Integer.toString(tamanorealneededoptions));
				}

				escalaLargo = (double)tamanorealneededoptions / width;
				Log.v("escalaLargo ->", Double.toString(escalaLargo));
				escalaAlto = escalaLargo;
				optionImageA.setBounds( 0, 0, (int)((double)optionImageA.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageA.getIntrinsicHeight()*escalaAlto) );
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {

						a.setCompoundDrawables( noDrawable, noDrawable, optionImageA, noDrawable);


					}   
				});
			}

			if (Globals.QBImg[counter] != "") {
				pngefileb = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QBImg[counter]; 
				optionBitmapB = null;
				try {
					optionBitmapB = bitmap_from_url(pngefileb);         
				} catch (IOException e) {
					e.printStackTrace();
				}         
				optionImageB = new BitmapDrawable(optionBitmapB);      
				width = 	optionImageB.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;	
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageB.setBounds( 0, 0, (int)((double)optionImageB.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageB.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						b.setCompoundDrawables(noDrawable, noDrawable, optionImageB, noDrawable);
					}
				});
			}

			if (Globals.QCImg[counter] != "") {
				pngefilec = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QCImg[counter];
				optionBitmapC = null;
				try {
					optionBitmapC = bitmap_from_url(pngefilec);          
				} catch (IOException e) {
					e.printStackTrace();
				}  

				optionImageC = new BitmapDrawable(optionBitmapC);      
				width = 	optionImageC.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;				              

				escalaAlto = escalaLargo;
				optionImageC.setBounds( 0, 0, (int)((double)optionImageC.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageC.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						c.setCompoundDrawables(noDrawable, noDrawable, optionImageC, noDrawable);
					}
				});
			}

			if (Globals.QDImg[counter] != "") {
				pngefiled = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QDImg[counter];
				optionBitmapD = null;
				try {
					optionBitmapD = bitmap_from_url(pngefiled);          
				} catch (IOException e) {
					e.printStackTrace();
				}  
				optionImageD = new BitmapDrawable(optionBitmapD);      
				width = 	optionImageD.getIntrinsicWidth();
				if (ancho <= 480)
					tamanorealneededoptions = (ancho * 70)/ 100;
				else
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageD.setBounds( 0, 0, (int)((double)optionImageD.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageD.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						d.setCompoundDrawables(noDrawable, noDrawable, optionImageD, noDrawable);
					}   

				});
			}


			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					pregunta2.setText(Globals.pregunta2[counter]); 
					a.setText(Globals.QA[counter]);
					b.setText(Globals.QB[counter]);
					c.setText(Globals.QC[counter]);
					d.setText(Globals.QD[counter]);
				}

			});

			Log.d("Altotodo", String.valueOf(ancho));
			Log.d("Altox", String.valueOf(escalaLargo));
			runOnUiThread(new Runnable() {
				public void run() {    			
					if (Globals.mirespuesta_espejo[counter].equals("A") || Globals.mirespuesta_espejo[counter].equals("F")) a.setChecked(true);
					else a.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("B") || Globals.mirespuesta_espejo[counter].equals("G")) b.setChecked(true);
					else b.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("C") || Globals.mirespuesta_espejo[counter].equals("H")) c.setChecked(true);
					else c.setChecked(false);
					if (Globals.mirespuesta_espejo[counter].equals("D") || Globals.mirespuesta_espejo[counter].equals("J")) d.setChecked(true);
					else d.setChecked(false);
				}
			});

			return json1;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
		}

	}

	/**
	 * Downloads and sizes the four option pictures of the current question on a worker thread and
	 * posts each one to the right side of its radio button.
	 */
	private class JSONParse_ia extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... args) {

			JSONParser jParser = new JSONParser();

			// Runs only when option A names a picture; options parsed as "" hold the literal
			// itself and are skipped.
			if (Globals.QAImg[counter]  != "") {
				pngefilea = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QAImg[counter];    
				optionBitmapA = null;
				try {
					optionBitmapA = bitmap_from_url(pngefilea);       		           
				} catch (IOException e) {
					e.printStackTrace();
				}         
				optionImageA = new BitmapDrawable(optionBitmapA);      
				width = 	optionImageA.getIntrinsicWidth();
				if (ancho <= 480) {
					tamanorealneededoptions = (ancho * 70)/ 100;
					Log.v("tamanorealdeoptions c70->", Integer.toString(tamanorealneededoptions));
				} else {
					tamanorealneededoptions = (ancho * 60)/ 100;
					Log.v("tamanorealdeoptions c60->", Integer.toString(tamanorealneededoptions));
				}
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageA.setBounds( 0, 0, (int)((double)optionImageA.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageA.getIntrinsicHeight()*escalaAlto) );

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						a.setCompoundDrawables( noDrawable, noDrawable, optionImageA, noDrawable);
					}   
				});
			}

			if (Globals.QBImg[counter]  != "") {
				pngefileb = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QBImg[counter];
				optionBitmapB = null;
				try {
					optionBitmapB = bitmap_from_url(pngefileb);                   
				} catch (IOException e) {
					e.printStackTrace();
				}         
				optionImageB = new BitmapDrawable(optionBitmapB);      
				width = 	optionImageB.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;	
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageB.setBounds( 0, 0, (int)((double)optionImageB.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageB.getIntrinsicHeight()*escalaAlto));

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						b.setCompoundDrawables(noDrawable, noDrawable, optionImageB, noDrawable);
					}
				});
			}

			if (Globals.QCImg[counter]  != "") {
				pngefilec = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QCImg[counter];       		
				optionBitmapC = null;
				try {
					optionBitmapC = bitmap_from_url(pngefilec);                  
				} catch (IOException e) {
					e.printStackTrace();
				}  
				optionImageC = new BitmapDrawable(optionBitmapC);      
				width = 	optionImageC.getIntrinsicWidth();

				if (ancho <= 480) 
					tamanorealneededoptions = (ancho * 70)/ 100;
				else 
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;

				optionImageC.setBounds( 0, 0, (int)((double)optionImageC.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageC.getIntrinsicHeight()*escalaAlto));        			
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						c.setCompoundDrawables(noDrawable, noDrawable, optionImageC, noDrawable);
					}
				});
			}

			if (Globals.QDImg[counter]  != "") {
				pngefiled = url_tag + Globals.vsubject + Globals.vgrade + "/" + Globals.vsubject + Globals.vgrade + indice[counter] + "/" + Globals.QDImg[counter];       		
				optionBitmapD = null;
				try {
					optionBitmapD = bitmap_from_url(pngefiled);                   
				} catch (IOException e) {
					e.printStackTrace();
				}  
				optionImageD = new BitmapDrawable(optionBitmapD);      
				width = 	optionImageD.getIntrinsicWidth();

				if (ancho <= 480)
					tamanorealneededoptions = (ancho * 70)/ 100;
				else
					tamanorealneededoptions = (ancho * 60)/ 100;
				escalaLargo = (double)tamanorealneededoptions / width;
				escalaAlto = escalaLargo;
				optionImageD.setBounds( 0, 0, (int)((double)optionImageD.getIntrinsicWidth()*escalaLargo), (int)((double)optionImageD.getIntrinsicHeight()*escalaAlto));

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						d.setCompoundDrawables(noDrawable, noDrawable, optionImageD, noDrawable);
					}
				}); 
			}     
			// json_ia is never assigned here, so null reaches onPostExecute, which ignores it.
			return json_ia;
		}

		@Override
		protected void onPostExecute(JSONObject json_ia) {
		}

	}
}
