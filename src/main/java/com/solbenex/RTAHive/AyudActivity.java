/*
 * Builds a help screen of link buttons and question text, placing each view by hand in a
 * RelativeLayout with a running vertical cursor yy. onCreate measures the screen and starts
 * JSONParseHelp. It then adds up to two buttons for the global links GRsc1 and GRsc2 and, for ELL
 * help, the question and its four options as text. JSONParseHelp posts the global GVTEKS to the
 * server in the background and stores each tekslist entry in the shared list Globals.GVnRecurso.
 * Back on the UI thread, it splits those entries into the slot arrays and adds a button for each
 * filled slot from 1 to 7 whose type is "1", "2" or "3". Each button opens its link with an
 * ACTION_VIEW intent, and the server buttons are placed after everything onCreate added.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.DatabaseHandler;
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
 * Every view goes into escroll and is positioned with setX and setY. The fields xx and yy carry
 * the placement cursor from onCreate into JSONParseHelp.onPostExecute. Both run on the UI thread,
 * so they never move the cursor at the same time.
 */
public class AyudActivity extends Activity {
    TextView	 	   TextoPreguntaA,TextoPreguntaB,TextoHelp,TextoHelpELL,QuestionA,QuestionB,QuestionC,QuestionD;
    ImageView 		   ImagePregunta,textoTitleHelp,ImageQuestionA,ImageQuestionB,ImageQuestionC,ImageQuestionD,HelpImg,HelpImgELL;
    JSONObject json;
    /**
     * RecursoTEKS, RecursoRecurso and RecursoTipo are parallel arrays: RecursoTEKS[n],
     * RecursoRecurso[n] and RecursoTipo[n] come from the same server row. The parser writes to
     * index z+1, so slot 0 is never filled, rows land in slots 1 to 9, and buttons are built only
     * for slots 1 to 7.
     */
    public String[]    RecursoTEKS = new String[10];
    public String[]    RecursoRecurso = new String[10];
    public String[]    RecursoTipo = new String[10];
    /**
     * ancho and largo are the display width and height in pixels, read in onCreate; every button
     * is ancho pixels wide.
     */
    int ancho= 0;
    int largo= 0;
    int origenX=0;
    int origenY=0;
    /**
     * xx and yy are the horizontal position and the running vertical cursor for the next view, in
     * pixels from the top-left of escroll.
     */
    int xx=0;
    int yy=0;
    /**
     * ochentavo is largo/80 and serves as the small vertical step between views; espacio is
     * largo/10 and only feeds the margin computed in onCreate.
     */
    int ochentavo=0;
    int espacio=0;
    int paddling=0;
    /**
     * These are the JSON keys read from the server reply: "success" is read in onPostExecute,
     * "error" in doInBackground.
     */
    private static String KEY_SUCCESS = "success";
    private static String KEY_ERROR = "error";
    /**
     * BtnResource1 and BtnResource2 show the global links GRsc1 and GRsc2. BtnResourceA to
     * BtnResourceG show server slots 1 to 7. A field is assigned only when its button is actually
     * built.
     */
    public Button BtnResource1;
    public Button BtnResource2;
    public Button BtnResourceA;
    public Button BtnResourceB;
    public Button BtnResourceC;
    public Button BtnResourceD;
    public Button BtnResourceE;
    public Button BtnResourceF;
    public Button BtnResourceG;
    /**
     * escroll is the RelativeLayout with id linearscroller from activity_ayud; it is the parent of
     * every view this screen adds.
     */
    RelativeLayout escroll;
    /**
     * parseHelp holds the running task so that onDestroy can reach its progress dialog.
     */
    JSONParseHelp parseHelp;
    /**
     * This is the endpoint that doInBackground posts its form parameters to.
     */
    private static String url = "http://www.quizportal.example/ah_login_api_dir/";
    /**
     * onCreate sets up the layout and measurements, starts the fetch, then adds the views that
     * need no server data, advancing yy after each one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All ten slots of the three arrays start as "", so the isEmpty and equals calls in
        // onPostExecute and in the listeners never see null. GVTEKS is logged once per pass.
        for (int i=0; i<10; i++) {
            RecursoTEKS[i] = "";
            RecursoRecurso[i] = "";
            RecursoTipo[i] = "";
            Log.d("LIMPIA TEKS", Globals.GVTEKS);
        }
        // The layout must be set before findViewById can return escroll.
        setContentView(R.layout.activity_ayud);
        escroll= (RelativeLayout) findViewById(R.id.linearscroller);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the Point with the usable display size in pixels. For example, a 1080x1920
        // screen gives ancho=1080 and largo=1920.
        display.getSize(size);
        ancho = size.x;
        largo = size.y;
        origenX= 0;
        origenY= 0;
        xx=origenX;
        yy=origenY;
        // Continuing the 1080x1920 example, ochentavo = 1920/80 = 24 and espacio = 1920/10 = 192.
        ochentavo=largo/80;
        espacio=largo/10;
        paddling=50;
        // With espacio 192, margen is 19.2 and margenPx is 19. The xx derived from it on the next
        // line is then replaced, since xx ends up 0, so every view on this screen starts at the
        // left edge.
        double margen=espacio * .10;
        int margenPx=(int) margen;
        xx=ancho-220-paddling-margenPx;
        yy=0;
        xx=0;
        for (int x=0;x<=9;x++) {
            RecursoRecurso[x] = "";
        }
        // execute() runs onPreExecute right away on this thread, so the progress dialog shows
        // before any view is added. doInBackground runs on a worker thread. onPostExecute is
        // queued on the UI thread, so it cannot run until onCreate returns, and yy has its final
        // value by then. execute returns the task itself, which is why the cast holds.
        parseHelp = (JSONParseHelp) new JSONParseHelp().execute();
        // This is the same gate, GVhelp or GVthisisareview equal to "1", that onPostExecute uses
        // before building the server buttons.
        if(Globals.GVhelp.equals("1") || Globals.GVthisisareview.equals("1")) {
            if (Globals.GRsc1 != "") {
                // From yy=0 with ochentavo 24, BtnResource1 goes at y=24. The step after it adds
                // 24+80, which leaves yy at 128.
                yy = yy + (ochentavo * 1);
                // The button text is the link itself, and the listener opens that same string.
                BtnResource1 = new Button(this);
                BtnResource1.setText(Globals.GRsc1);
                BtnResource1.setPadding(0, 0, 0, 0);
                BtnResource1.setTextSize(10);
                BtnResource1.setWidth(ancho);
                BtnResource1.setHeight(10);
                BtnResource1.setX(xx);
                BtnResource1.setY(yy);
                BtnResource1.setTextColor(Color.WHITE);

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.parseColor("#33d233"));
                shape.setCornerRadius(15);
                BtnResource1.setBackground(shape);

                // buttonlistener reads Globals.GRsc1 again when clicked, so it opens the current
                // global value, not the one shown when the button was made.
                BtnResource1.setOnClickListener(buttonlistener);
                escroll.addView(BtnResource1);
                yy = yy + ochentavo + 80;
            }
            // BtnResource2 gets no extra ochentavo before it. In the example it sits at y=128
            // after BtnResource1, or at y=0 when BtnResource1 was not built.
            if (Globals.GRsc2 != "") {
                BtnResource2 = new Button(this);
                BtnResource2.setText(Globals.GRsc2);
                BtnResource2.setPadding(0, 0, 0, 0);
                BtnResource2.setTextSize(10);
                BtnResource2.setWidth(ancho);
                BtnResource2.setHeight(10);
                BtnResource2.setX(xx);
                BtnResource2.setY(yy);
                BtnResource2.setTextColor(Color.WHITE);

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.parseColor("#3366d2"));
                shape.setCornerRadius(15);
                BtnResource2.setBackground(shape);

                BtnResource2.setOnClickListener(buttonlistener2);
                escroll.addView(BtnResource2);
                // After BtnResource2, the example cursor moves from 128 to 232.
                yy = yy + ochentavo + 80;
            }
        }
        Log.d("Student es ll",Globals.GVStudentisELL);
        // The ELL block needs both GVStudentisELL and GVellhelp to be "1". It stacks the two
        // question parts and the four options below any link buttons.
        if (Globals.GVStudentisELL.equals("1") && Globals.GVellhelp.equals("1")) {
            TextoPreguntaA = new TextView(this);  //************ Pregunta ****************
            TextoPreguntaA.setText(Globals.GVPreguntaA);
            // FILL_PARENT width makes the text wrap at the layout width, and WRAP_CONTENT lets its
            // height follow the text.
            TextoPreguntaA.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextoPreguntaA.setX(xx);
            TextoPreguntaA.setY(yy);
            escroll.addView(TextoPreguntaA);
            int tamtexto = TextoPreguntaA.getMeasuredHeight();
            Rect bounds = new Rect();
            Paint textPaint = TextoPreguntaA.getPaint();
            // getTextBounds measures the whole string as a single unbroken line, so width grows
            // with the text length however the view later wraps it.
            textPaint.getTextBounds(Globals.GVPreguntaA, 0, Globals.GVPreguntaA.length(), bounds);
            int height = bounds.height();
            int width = bounds.width();
            // The gap after part A grows with its length. With ochentavo 24 and a measured width
            // of 840 px, yy grows by 144+10+40 = 194.
            yy = yy + (ochentavo * 6) + 10 + (width / 21);
            Log.d("tamano texto=========================================================================", String.valueOf(width));
            // Part B goes directly below part A's measured gap and shows GVPreguntaB.
            TextoPreguntaB = new TextView(this);  //************ Pregunta ****************
            TextoPreguntaB.setText(Globals.GVPreguntaB);
            TextoPreguntaB.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextoPreguntaB.setX(xx);
            TextoPreguntaB.setY(yy);
            escroll.addView(TextoPreguntaB);

            // From here on, each view gets a fixed step of ochentavo*6+10, which is 154 px when
            // ochentavo is 24, with no measurement of its own text.
            yy = yy + (ochentavo * 6) + 10;
            // QuestionA to QuestionD show the globals GVSA to GVSD in that order, each at the
            // current yy.
            QuestionA = new TextView(this);
            QuestionA.setText(Globals.GVSA);
            QuestionA.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            QuestionA.setX(xx);
            QuestionA.setY(yy);
            escroll.addView(QuestionA);
            yy = yy + (ochentavo * 6) + 10;
            QuestionB = new TextView(this);
            QuestionB.setText(Globals.GVSB);
            QuestionB.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            QuestionB.setX(xx);
            QuestionB.setY(yy);
            escroll.addView(QuestionB);
            yy = yy + (ochentavo * 6) + 10;
            QuestionC = new TextView(this);
            QuestionC.setText(Globals.GVSC);
            QuestionC.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            QuestionC.setX(xx);
            QuestionC.setY(yy);
            escroll.addView(QuestionC);
            yy = yy + (ochentavo * 6) + 10;
            QuestionD = new TextView(this);
            QuestionD.setText(Globals.GVSD);
            QuestionD.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            QuestionD.setX(xx);
            QuestionD.setY(yy);
            escroll.addView(QuestionD);
            // This last step leaves yy below QuestionD, where onPostExecute starts placing the
            // server buttons.
            yy = yy + (ochentavo * 6) + 10;
        }
    }

    /**
     * Clicking opens GRsc1 with an ACTION_VIEW intent, so the system picks the app that handles
     * that URI, for example a browser for an http link.
     */
    private View.OnClickListener buttonlistener= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String text=Globals.GRsc1;
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    /**
     * This listener works the same way but opens Globals.GRsc2, read at click time.
     */
    private View.OnClickListener buttonlistener2= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String text=Globals.GRsc2;
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    /**
     * Listeners A to G are tied to slots 1 to 7 of RecursoRecurso. Each one opens what its button
     * shows: the YouTube watch URL built from the slot for type "2", else the slot's resource itself.
     */
    private View.OnClickListener buttonlistenerA= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String text=RecursoTipo[1].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[1] : RecursoRecurso[1];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerB= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 2 version, attached to BtnResourceB.
            String text=RecursoTipo[2].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[2] : RecursoRecurso[2];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerC= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 3 version, attached to BtnResourceC.
            String text=RecursoTipo[3].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[3] : RecursoRecurso[3];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerD= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 4 version, attached to BtnResourceD.
            String text=RecursoTipo[4].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[4] : RecursoRecurso[4];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerE= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 5 version, attached to BtnResourceE.
            String text=RecursoTipo[5].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[5] : RecursoRecurso[5];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerF= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 6 version, attached to BtnResourceF.
            String text=RecursoTipo[6].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[6] : RecursoRecurso[6];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    private View.OnClickListener buttonlistenerG= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Slot 7 is the last slot with a listener and a button block.
            String text=RecursoTipo[7].equals("2") ? "https://www.youtube.com/watch?v="+RecursoRecurso[7] : RecursoRecurso[7];
            Intent bro = new Intent(Intent.ACTION_VIEW);
            bro.setData(Uri.parse(text));
            startActivity(bro);
        }
    };

    /**
     * Inflating R.menu.ayud and returning true makes the menu show; its items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ayud, menu);
        return true;
    }

    /**
     * getIdentifier looks up a drawable by name in this app's package and returns 0 when no
     * drawable has that name, so callers get a resource id or 0.
     */
    public int getImageId(String imageName) {

        int drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());

        return drawableResourceId;

    }

    /**
     * The action_settings item is consumed with no action. The action_back item finishes this
     * screen and then still passes the item to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_back) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog must not outlive this screen; the later dismiss in onPostExecute
        // then does nothing.
        parseHelp.pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The AsyncTask uses none of its String arguments and passes the parsed reply to
     * onPostExecute. pDialog is shared between onPreExecute, onPostExecute and the activity's
     * onDestroy.
     */
    private class JSONParseHelp extends AsyncTask<String, String, JSONObject> {
        /**
         * pDialog is created in onPreExecute, which runs during the execute call in onCreate, so
         * it exists before onDestroy can read it.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog = new ProgressDialog(AyudActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // Because the dialog is cancelable, the user can close it with back. No cancel
            // listener is set, so the request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();

            // These are the form parameters: the current GVTEKS value, plus fixed values for
            // database and tag.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("teks", Globals.GVTEKS));
            params.add(new BasicNameValuePair("database", "directorio"));
            params.add(new BasicNameValuePair("tag", "sacateks"));//obtener teks
            Log.d("ENTRO A LEER TEKS",Globals.GVTEKS);
            // getting JSON Object
            json = jsonParser.getJSONFromUrl(url, params);
            // Cleared first, so a failed request or a reply without tekslist leaves no resources of
            // an earlier fetch to be turned into buttons.
            Globals.GVnRecurso.clear();
            // A null reply returns at once, leaving GVnRecurso empty; onPostExecute then shows the
            // retry toast.
            if (json == null) {
                return json;
            }

            try {
                // An "error" value of 1 posts a toast and calls finish. The method still reads
                // tekslist and returns json, so onPostExecute runs as usual.
                if (Integer.parseInt(json.getString(KEY_ERROR)) == 1) {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Ops! No challenges in this list.", Toast.LENGTH_LONG).show();
                        }
                    });
                    finish();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // If the array is absent, the exception leaves GVnRecurso empty and supuestas as an
                // earlier fetch left it.
                JSONArray TEKS = json.getJSONArray("tekslist");
                // supuestas takes the array length, for example 3 for three entries. onPostExecute
                // uses it, together with the list size, as the loop bound.
                Globals.supuestas = TEKS.length();
                for (int i = 0; i < Globals.supuestas; i++) {
                    // getString turns each entry into a string. onPostExecute expects each entry
                    // to be three %-separated fields: teks, resource and type.
                    String recurso = TEKS.getString(i);
                    Globals.GVnRecurso.add(recurso);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // json is returned unchanged, even when the "error" branch ran.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // A reply without a "success" key throws JSONException here. The catch only logs it,
            // so dismissing the dialog and building the buttons still happen.
            try {
                // When the result is null, the user is told to retry. The dialog is still
                // dismissed below, and no server buttons are built, as GVnRecurso was cleared.
                if (json == null) {
                    Toast.makeText(AyudActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
                } else {
                    if (json.getString(KEY_SUCCESS) != null) {
                        int res = Integer.parseInt(json.getString(KEY_SUCCESS));
                        if (res == 1) {
                            DatabaseHandler db = new DatabaseHandler(getApplicationContext());

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed on every path, null or not, before any button is built.
            pDialog.dismiss();
            // This gate matches the one in onCreate, so server buttons appear only when the global
            // link buttons could also appear.
            if (Globals.GVhelp.equals("1") || Globals.GVthisisareview.equals("1")) {
                // The loop stops at the smallest of three bounds: supuestas, the list size, and
                // z+1 < 10, which keeps writes inside the arrays. For example, 12 rows fill only
                // slots 1 to 9, from z = 0 to 8.
                for (int z = 0; z < Globals.supuestas && z < Globals.GVnRecurso.size() && z + 1 < RecursoTEKS.length; z++) {
                    // For example, "A%xyz%2" splits into ["A", "xyz", "2"]. Fields past the third
                    // are ignored. A row with fewer than three fields is skipped and keeps its
                    // slot's "", so later rows still go to slot z+1 and the numbering follows the
                    // row index.
                    String[] renglon = Globals.GVnRecurso.get(z).split("%");
                    if (renglon.length < 3) {
                        continue;
                    }
                    RecursoTEKS[z + 1] = renglon[0];
                    RecursoRecurso[z + 1] = renglon[1];
                    RecursoTipo[z + 1] = renglon[2];
                    Log.d("ACTUALIZO TEKS->", RecursoTEKS[z + 1] + RecursoRecurso[z + 1] + RecursoTipo[z + 1] + "1" + (z + 1));
                }
                // Only one of the three type tests can match. Type "2" shows the watch URL, while
                // types "3" and "1" show the raw resource. Type "1" uses background #33d233 and
                // the other two use #3366d2. An empty resource, or any other type, adds no button
                // and leaves yy unchanged.
                if (!RecursoRecurso[1].isEmpty()) {
                    if (RecursoTipo[1].equals("2")) {//video
                        // The spacing matches BtnResource1: ochentavo before the button, then
                        // ochentavo+80 after it. Each added button therefore moves yy by
                        // 2*ochentavo+80 in total, which is 128 px when ochentavo is 24.
                        yy = yy + (ochentavo * 1);
                        // Server buttons are created with the base context, while the onCreate
                        // buttons use the activity.
                        BtnResourceA = new Button(getBaseContext());
                        // The shown text is exactly the URL that buttonlistenerA builds for type
                        // "2".
                        BtnResourceA.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[1]);
                        BtnResourceA.setPadding(0, 0, 0, 0);
                        BtnResourceA.setTextSize(10);
                        BtnResourceA.setWidth(ancho);
                        BtnResourceA.setHeight(10);
                        BtnResourceA.setX(xx);
                        BtnResourceA.setY(yy);
                        BtnResourceA.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceA.setBackground(shape);

                        // Whichever branch builds this slot's button, the same listener is
                        // attached. Clicking it opens what the button shows for slot 1.
                        BtnResourceA.setOnClickListener(buttonlistenerA);
                        escroll.addView(BtnResourceA);
                        yy = yy + ochentavo + 80;
                    }
                    // For type "3", the raw resource string is both the text and the link the
                    // listener opens.
                    if (RecursoTipo[1].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceA = new Button(getBaseContext());
                        BtnResourceA.setText(RecursoRecurso[1]);
                        BtnResourceA.setPadding(0, 0, 0, 0);
                        BtnResourceA.setTextSize(10);
                        BtnResourceA.setWidth(ancho);
                        BtnResourceA.setHeight(10);
                        BtnResourceA.setX(xx);
                        BtnResourceA.setY(yy);
                        BtnResourceA.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceA.setBackground(shape);

                        BtnResourceA.setOnClickListener(buttonlistenerA);
                        escroll.addView(BtnResourceA);
                        yy = yy + ochentavo + 80;
                    }
                    // Type "1" looks the same as type "3" except for its #33d233 background.
                    if (RecursoTipo[1].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceA = new Button(getBaseContext());
                        BtnResourceA.setText(RecursoRecurso[1]);
                        BtnResourceA.setPadding(0, 0, 0, 0);
                        BtnResourceA.setTextSize(10);
                        BtnResourceA.setWidth(ancho);
                        BtnResourceA.setHeight(10);
                        BtnResourceA.setX(xx);
                        BtnResourceA.setY(yy);
                        BtnResourceA.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceA.setBackground(shape);

                        BtnResourceA.setOnClickListener(buttonlistenerA);
                        escroll.addView(BtnResourceA);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 2 is built the same way. Because skipped slots leave yy untouched, this
                // button sits right under the last button added, with no gap for an empty slot 1.
                if (!RecursoRecurso[2].isEmpty()) {
                    if (RecursoTipo[2].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceB = new Button(getBaseContext());
                        BtnResourceB.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[2]);
                        BtnResourceB.setPadding(0, 0, 0, 0);
                        BtnResourceB.setTextSize(10);
                        BtnResourceB.setWidth(ancho);
                        BtnResourceB.setHeight(10);
                        BtnResourceB.setX(xx);
                        BtnResourceB.setY(yy);
                        BtnResourceB.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceB.setBackground(shape);

                        // buttonlistenerB reads slot 2 at click time.
                        BtnResourceB.setOnClickListener(buttonlistenerB);
                        escroll.addView(BtnResourceB);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[2].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceB = new Button(getBaseContext());
                        BtnResourceB.setText(RecursoRecurso[2]);
                        BtnResourceB.setPadding(0, 0, 0, 0);
                        BtnResourceB.setTextSize(10);
                        BtnResourceB.setWidth(ancho);
                        BtnResourceB.setHeight(10);
                        BtnResourceB.setX(xx);
                        BtnResourceB.setY(yy);
                        BtnResourceB.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceB.setBackground(shape);

                        BtnResourceB.setOnClickListener(buttonlistenerB);
                        escroll.addView(BtnResourceB);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[2].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceB = new Button(getBaseContext());
                        BtnResourceB.setText(RecursoRecurso[2]);
                        BtnResourceB.setPadding(0, 0, 0, 0);
                        BtnResourceB.setTextSize(10);
                        BtnResourceB.setWidth(ancho);
                        BtnResourceB.setHeight(10);
                        BtnResourceB.setX(xx);
                        BtnResourceB.setY(yy);
                        BtnResourceB.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceB.setBackground(shape);

                        BtnResourceB.setOnClickListener(buttonlistenerB);
                        escroll.addView(BtnResourceB);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 3 follows the same three-way choice; in the example, a third added button
                // lands 128 px below the second.
                if (!RecursoRecurso[3].isEmpty()) {
                    if (RecursoTipo[3].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceC = new Button(getBaseContext());
                        BtnResourceC.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[3]);
                        BtnResourceC.setPadding(0, 0, 0, 0);
                        BtnResourceC.setTextSize(10);
                        BtnResourceC.setWidth(ancho);
                        BtnResourceC.setHeight(10);
                        BtnResourceC.setX(xx);
                        BtnResourceC.setY(yy);
                        BtnResourceC.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceC.setBackground(shape);

                        BtnResourceC.setOnClickListener(buttonlistenerC);
                        escroll.addView(BtnResourceC);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[3].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceC = new Button(getBaseContext());
                        BtnResourceC.setText(RecursoRecurso[3]);
                        BtnResourceC.setPadding(0, 0, 0, 0);
                        BtnResourceC.setTextSize(10);
                        BtnResourceC.setWidth(ancho);
                        BtnResourceC.setHeight(10);
                        BtnResourceC.setX(xx);
                        BtnResourceC.setY(yy);
                        BtnResourceC.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceC.setBackground(shape);

                        BtnResourceC.setOnClickListener(buttonlistenerC);
                        escroll.addView(BtnResourceC);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[3].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceC = new Button(getBaseContext());
                        BtnResourceC.setText(RecursoRecurso[3]);
                        BtnResourceC.setPadding(0, 0, 0, 0);
                        BtnResourceC.setTextSize(10);
                        BtnResourceC.setWidth(ancho);
                        BtnResourceC.setHeight(10);
                        BtnResourceC.setX(xx);
                        BtnResourceC.setY(yy);
                        BtnResourceC.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceC.setBackground(shape);

                        BtnResourceC.setOnClickListener(buttonlistenerC);
                        escroll.addView(BtnResourceC);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 4 block, using BtnResourceD and buttonlistenerD.
                if (!RecursoRecurso[4].isEmpty()) {
                    if (RecursoTipo[4].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceD = new Button(getBaseContext());
                        BtnResourceD.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[4]);
                        BtnResourceD.setPadding(0, 0, 0, 0);
                        BtnResourceD.setTextSize(10);
                        BtnResourceD.setWidth(ancho);
                        BtnResourceD.setHeight(10);
                        BtnResourceD.setX(xx);
                        BtnResourceD.setY(yy);
                        BtnResourceD.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceD.setBackground(shape);

                        BtnResourceD.setOnClickListener(buttonlistenerD);
                        escroll.addView(BtnResourceD);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[4].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceD = new Button(getBaseContext());
                        BtnResourceD.setText(RecursoRecurso[4]);
                        BtnResourceD.setPadding(0, 0, 0, 0);
                        BtnResourceD.setTextSize(10);
                        BtnResourceD.setWidth(ancho);
                        BtnResourceD.setHeight(10);
                        BtnResourceD.setX(xx);
                        BtnResourceD.setY(yy);
                        BtnResourceD.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceD.setBackground(shape);

                        BtnResourceD.setOnClickListener(buttonlistenerD);
                        escroll.addView(BtnResourceD);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[4].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceD = new Button(getBaseContext());
                        BtnResourceD.setText(RecursoRecurso[4]);
                        BtnResourceD.setPadding(0, 0, 0, 0);
                        BtnResourceD.setTextSize(10);
                        BtnResourceD.setWidth(ancho);
                        BtnResourceD.setHeight(10);
                        BtnResourceD.setX(xx);
                        BtnResourceD.setY(yy);
                        BtnResourceD.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceD.setBackground(shape);

                        BtnResourceD.setOnClickListener(buttonlistenerD);
                        escroll.addView(BtnResourceD);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 5 block, using BtnResourceE and buttonlistenerE.
                if (!RecursoRecurso[5].isEmpty()) {
                    if (RecursoTipo[5].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceE = new Button(getBaseContext());
                        BtnResourceE.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[5]);
                        BtnResourceE.setPadding(0, 0, 0, 0);
                        BtnResourceE.setTextSize(10);
                        BtnResourceE.setWidth(ancho);
                        BtnResourceE.setHeight(10);
                        BtnResourceE.setX(xx);
                        BtnResourceE.setY(yy);
                        BtnResourceE.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceE.setBackground(shape);

                        BtnResourceE.setOnClickListener(buttonlistenerE);
                        escroll.addView(BtnResourceE);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[5].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceE = new Button(getBaseContext());
                        BtnResourceE.setText(RecursoRecurso[5]);
                        BtnResourceE.setPadding(0, 0, 0, 0);
                        BtnResourceE.setTextSize(10);
                        BtnResourceE.setWidth(ancho);
                        BtnResourceE.setHeight(10);
                        BtnResourceE.setX(xx);
                        BtnResourceE.setY(yy);
                        BtnResourceE.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceE.setBackground(shape);

                        BtnResourceE.setOnClickListener(buttonlistenerE);
                        escroll.addView(BtnResourceE);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[5].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceE = new Button(getBaseContext());
                        BtnResourceE.setText(RecursoRecurso[5]);
                        BtnResourceE.setPadding(0, 0, 0, 0);
                        BtnResourceE.setTextSize(10);
                        BtnResourceE.setWidth(ancho);
                        BtnResourceE.setHeight(10);
                        BtnResourceE.setX(xx);
                        BtnResourceE.setY(yy);
                        BtnResourceE.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceE.setBackground(shape);

                        BtnResourceE.setOnClickListener(buttonlistenerE);
                        escroll.addView(BtnResourceE);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 6 block, using BtnResourceF and buttonlistenerF.
                if (!RecursoRecurso[6].isEmpty()) {
                    if (RecursoTipo[6].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceF = new Button(getBaseContext());
                        BtnResourceF.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[6]);
                        BtnResourceF.setPadding(0, 0, 0, 0);
                        BtnResourceF.setTextSize(10);
                        BtnResourceF.setWidth(ancho);
                        BtnResourceF.setHeight(10);
                        BtnResourceF.setX(xx);
                        BtnResourceF.setY(yy);
                        BtnResourceF.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceF.setBackground(shape);

                        BtnResourceF.setOnClickListener(buttonlistenerF);
                        escroll.addView(BtnResourceF);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[6].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceF = new Button(getBaseContext());
                        BtnResourceF.setText(RecursoRecurso[6]);
                        BtnResourceF.setPadding(0, 0, 0, 0);
                        BtnResourceF.setTextSize(10);
                        BtnResourceF.setWidth(ancho);
                        BtnResourceF.setHeight(10);
                        BtnResourceF.setX(xx);
                        BtnResourceF.setY(yy);
                        BtnResourceF.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceF.setBackground(shape);

                        BtnResourceF.setOnClickListener(buttonlistenerF);
                        escroll.addView(BtnResourceF);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[6].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceF = new Button(getBaseContext());
                        BtnResourceF.setText(RecursoRecurso[6]);
                        BtnResourceF.setPadding(0, 0, 0, 0);
                        BtnResourceF.setTextSize(10);
                        BtnResourceF.setWidth(ancho);
                        BtnResourceF.setHeight(10);
                        BtnResourceF.setX(xx);
                        BtnResourceF.setY(yy);
                        BtnResourceF.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceF.setBackground(shape);

                        BtnResourceF.setOnClickListener(buttonlistenerF);
                        escroll.addView(BtnResourceF);
                        yy = yy + ochentavo + 80;
                    }
                }
                // Slot 7 block, using BtnResourceG and buttonlistenerG. yy keeps growing past the
                // screen height if enough views were added before it.
                if (!RecursoRecurso[7].isEmpty()) {
                    if (RecursoTipo[7].equals("2")) {//video
                        yy = yy + (ochentavo * 1);
                        BtnResourceG = new Button(getBaseContext());
                        BtnResourceG.setText("https://www.youtube.com/watch?v=" + RecursoRecurso[7]);
                        BtnResourceG.setPadding(0, 0, 0, 0);
                        BtnResourceG.setTextSize(10);
                        BtnResourceG.setWidth(ancho);
                        BtnResourceG.setHeight(10);
                        BtnResourceG.setX(xx);
                        BtnResourceG.setY(yy);
                        BtnResourceG.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceG.setBackground(shape);

                        BtnResourceG.setOnClickListener(buttonlistenerG);
                        escroll.addView(BtnResourceG);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[7].equals("3")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceG = new Button(getBaseContext());
                        BtnResourceG.setText(RecursoRecurso[7]);
                        BtnResourceG.setPadding(0, 0, 0, 0);
                        BtnResourceG.setTextSize(10);
                        BtnResourceG.setWidth(ancho);
                        BtnResourceG.setHeight(10);
                        BtnResourceG.setX(xx);
                        BtnResourceG.setY(yy);
                        BtnResourceG.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#3366d2"));
                        shape.setCornerRadius(15);
                        BtnResourceG.setBackground(shape);

                        BtnResourceG.setOnClickListener(buttonlistenerG);
                        escroll.addView(BtnResourceG);
                        yy = yy + ochentavo + 80;
                    }
                    if (RecursoTipo[7].equals("1")) {
                        yy = yy + (ochentavo * 1);
                        BtnResourceG = new Button(getBaseContext());
                        BtnResourceG.setText(RecursoRecurso[7]);
                        BtnResourceG.setPadding(0, 0, 0, 0);
                        BtnResourceG.setTextSize(10);
                        BtnResourceG.setWidth(ancho);
                        BtnResourceG.setHeight(10);
                        BtnResourceG.setX(xx);
                        BtnResourceG.setY(yy);
                        BtnResourceG.setTextColor(Color.WHITE);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(Color.parseColor("#33d233"));
                        shape.setCornerRadius(15);
                        BtnResourceG.setBackground(shape);

                        BtnResourceG.setOnClickListener(buttonlistenerG);
                        escroll.addView(BtnResourceG);
                        yy = yy + ochentavo + 80;
                    }
                }
            }
        }
    }
}
