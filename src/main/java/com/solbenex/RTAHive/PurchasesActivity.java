/*
 * Loads a purchase list for the student id held in Globals and shows it as a pull-to-refresh list.
 * onCreate empties Globals.GVnpurchase and Globals.supuestas and starts JSONParse, whose
 * background step posts the request, then copies each string of the reply's array into GVnpurchase
 * and the array's length into supuestas. GetSearchResults splits those '%'-separated strings into
 * SearchResults rows. Only then does JSONParse set the layout, bind MiCustomBaseAdapter and add a
 * click listener that copies the tapped row into Globals. A swipe calls onRefresh, which clears
 * the same state and runs JSONParse2 to bind a new adapter to the list view the first load
 * created.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;
import com.solbenex.RTAHive.library.UserFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasesActivity extends Activity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

	String clickedSelected = "0";

	/**
	 * Endpoint that both load tasks post their form fields to.
	 */
	private static String purchaseURL ="https://www.school-portal.example/ah_login_api_hive/";
	/**
	 * Used twice: sent as the "tag" form field, and read back as the key of the JSON array in the
	 * reply.
	 */
	private static String purchase_tag = "purchaseslist";
	/**
	 * Reply of the latest load, assigned on the task's background thread; it is null when the
	 * request yields nothing.
	 */
	JSONObject json = null;
	ListView listviewPurchases;
	/**
	 * Rows shown by the list, rebuilt by GetSearchResults on every load. The click listener reads
	 * this field at tap time, so after a refresh replaces it, list positions still index the rows
	 * on screen.
	 */
	private ArrayList<SearchResults> searchResults;
	/**
	 * Set only in JSONParse's onPostExecute, together with the layout, so it is null until the
	 * first load finishes; a swipe, and so onRefresh, can only happen after that.
	 */
	SwipeRefreshLayout mSwipeRefreshLayout;
    String myStringArr;
    private MiCustomBaseAdapter myCustomBaseAdapter;
	
    DialogInterface.OnClickListener dialogClickListenerInicia = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };       
    
    
    
    UserFunctions userFunctions;

    
    /**
     * No content view is set here. The progress dialog shows while the first load runs, and the
     * layout appears in JSONParse's onPostExecute.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // doInBackground appends to this shared list, so it is emptied first. Otherwise entries
        // from an earlier load would be read ahead of the new ones. The row count, which other
        // screens set too, goes with it, in case no reply sets it again.
        Globals.GVnpurchase.clear();
        Globals.supuestas = 0;
        new JSONParse().execute();

    }
    
    
    /**
     * Builds one row per stored record by splitting on '%' into fields 0 item id, 1 goal flag, 2
     * description, 3 image file name, 4 date, 5 price and 6 priced. For example,
     * "7%P%Pencil%pencil.png%x%10%" gives seven fields, with priced "". Records other than the "No
     * purchases yet" one need at least seven fields.
     */
    private ArrayList<SearchResults> GetSearchResults(){
    	 
   	     ArrayList<SearchResults> results = new ArrayList<SearchResults>();
   	     
   	     // The bound is supuestas, not the list size. doInBackground sets it to the array length;
   	     // if the reply has no array, it stays at the 0 set before the load and no rows are built.
   	     for(int i=0;i<Globals.supuestas;i++){

	        SearchResults sr1 = new SearchResults();
	        String itemPurchase = null;
	        String[] mystring;
	        
	        itemPurchase = Globals.GVnpurchase.get(i);
	        // The -1 limit keeps trailing empty fields, so "a%b%c%d%%%" yields 7 fields, not 4.
	        mystring = itemPurchase.split("%", -1);
	       
	        sr1.setPurchasesItemId(mystring[0]);
	        sr1.setPurchasesProductGoal(mystring[1]);
	        sr1.setPurchasesDescription(mystring[2]);
	        sr1.setPurchasesItemImage(mystring[3]);
            
	        // The placeholder row whose description is "No purchases yet" needs only four fields.
	        // Its date, price and priced keep the "" that SearchResults starts with.
	        if (mystring[2].equals("No purchases yet")==false){
	          sr1.setPurchasesDate(mystring[4]);
	          sr1.setPurchasesPrice(mystring[5]);
	          sr1.setPurchasesPriced(mystring[6]);
	        }
	        
	        results.add(sr1);   	    	
   	     }

   	     return results;
   }
    
    
    private ArrayList<SearchResults> GetSearchResultsFavorites(){
   	 
   	     ArrayList<SearchResults> results = new ArrayList<SearchResults>();
   	      
   	     for(int i=0;i<Globals.supuestas;i++){

	        SearchResults sr1 = new SearchResults();
	        String itemPurchase = null;
	        String[] mystring;
	        
	        itemPurchase = Globals.GVnpurchase.get(i);

	        mystring = itemPurchase.split("%", -1);
	       
	        
	        sr1.setPurchasesItemId(mystring[0]);
	        sr1.setPurchasesProductGoal(mystring[1]);
	        sr1.setPurchasesDescription(mystring[2]);
	        sr1.setPurchasesItemImage(mystring[3]);
            sr1.setPurchasesDate(mystring[4]);
            sr1.setPurchasesPrice(mystring[5]);
            sr1.setPurchasesPriced(mystring[6]);
	        
	        results.add(sr1);
   	    	
   	     }

   	     
   	     return results;
   }
    
    
    /** Looks up a drawable resource id by its name. */
    public int getImageId(String imageName) {
    // Returns 0 when no drawable has that name; callers pass such ids to setImageResource as they
    // are.
    return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ayud, menu);
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // The settings item is consumed without any action.
	        case R.id.action_settings:
	            return true;
	            
	        case R.id.action_back:
	                finish();
	                
	            default:
	                return super.onOptionsItemSelected(item);
	    }
	}
	

    private MenuItem searchMenuItem;
    private SearchView searchView;
    
    /**
     * Both query callbacks return false, which leaves the query to the SearchView's default
     * handling; neither filters the list.
     */
    @Override
    public boolean onQueryTextSubmit(String texto) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String nuevoTexto) {
        return false;
    }

    
    /**
     * Runs on the swipe gesture. It resets the shared list and count as onCreate does, so
     * refreshed rows are not appended to the old ones; JSONParse2 later stops the spinner.
     */
    @Override 
    public void onRefresh() {

    	Globals.GVnpurchase.clear();
    	Globals.supuestas = 0;
    	new JSONParse2().execute();
    	
    }
    
   /*-------------------Ini--------JSON Parsing------------------------------*/
    private class JSONParse2 extends AsyncTask<String, String, JSONObject> {
    	/**
    	 * JSONParse2 is the refresh load. It makes the same request and does the same parsing as
    	 * JSONParse, but its onPostExecute reuses the existing list view and ends the swipe
    	 * indicator instead of setting up the screen.
    	 */
    	private ProgressDialog pDialog;
    	
    	
    	 @Override
         protected void onPreExecute() {
             super.onPreExecute();
             // Being cancelable lets Back close the dialog. No cancel listener is set, so the task
             // itself keeps running.
             pDialog = new ProgressDialog(PurchasesActivity.this);
             pDialog.setMessage("Getting Data ...");
             pDialog.setIndeterminate(false);
             pDialog.setCancelable(true);
             pDialog.show();
         }

         @Override
         protected JSONObject doInBackground(String... args) {

        	 	JSONParser jParser = new JSONParser();
        	 	// Three form fields are sent: "name" with Globals.GVstudentid, "database" with
        	 	// Globals.GVdatabase and "tag" with purchase_tag.
        	 	List<NameValuePair> params = new ArrayList<NameValuePair>();
        	 	
            // Getting JSON from URL
            // make HTTP request
            params.add(new BasicNameValuePair("name", Globals.GVstudentid));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", purchase_tag));
            json = jParser.getJSONFromUrl(purchaseURL, params);
            // No reply (offline) or one that is not JSON: the list stays empty
            if (json == null) {
            	return null;
            }
   	     
       	 	
            	         	         	         	 
       	 	try {
				// The reply's "error" value is read as text and parsed. A value of 1 shows a toast
				// and finishes the activity, while a missing or non-numeric value only logs a
				// stack trace. In each case the code then goes on to read the array below.
				if (Integer.parseInt(json.getString("error")) == 1){
					// Toasts have to be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),"Ops! No challenges in this list.", Toast.LENGTH_LONG).show();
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
        	
            	// Each array element is one '%'-separated record, stored unchanged. supuestas
            	// takes the array length before the loop and is the bound GetSearchResults uses.
            	// If the key is missing, the JSONException is logged and the list and count stay
            	// as cleared.
            	JSONArray purchases = json.getJSONArray(purchase_tag);	
	            Globals.supuestas=purchases.length();
	            
	            for(int i=0;i<Globals.supuestas;i++){
	            	
	            	final String item = purchases.getString(i);
	            	Globals.GVnpurchase.add(item);	            		            		            		            		            	
	            	
	            }//for
	            

       	 	} catch (JSONException e) {
   				e.printStackTrace();
       	 	}          	
 
            // The returned reply is passed to onPostExecute, which builds its rows from Globals
            // instead.
            return json;
        }
         
         @Override
         protected void onPostExecute(JSONObject json) {

        	     // A new adapter replaces the old one on each refresh. Reassigning searchResults
        	     // keeps the click listener, which reads that field, in step with the rows shown.
        	     searchResults = GetSearchResults();

    
        	     myCustomBaseAdapter = new MiCustomBaseAdapter(PurchasesActivity.this, searchResults);
          		 // listviewPurchases exists here because the swipe that started this task needs
          		 // the layout that JSONParse set.
          		 listviewPurchases.setAdapter(myCustomBaseAdapter);
          		
        		 // Ends the swipe animation that the gesture started.
        		 mSwipeRefreshLayout.setRefreshing(false);

               pDialog.dismiss();
         }
        	 
        }
    /*-------------------Fin--------JSON Parsing------------------------------*/
    
    
    /*-------------------Ini--------JSON Parsing------------------------------*/
    private class JSONParse extends AsyncTask<String, String, JSONObject> {
    	/**
    	 * JSONParse is the first load, started from onCreate. Besides binding the rows, its
    	 * onPostExecute sets the layout and wires the refresh and click listeners; its
    	 * doInBackground matches JSONParse2's.
    	 */
    	private ProgressDialog pDialog;
    	
    	 @Override
         protected void onPreExecute() {
             super.onPreExecute();
             pDialog = new ProgressDialog(PurchasesActivity.this);
             pDialog.setMessage("Getting Data ...");
             pDialog.setIndeterminate(false);
             pDialog.setCancelable(true);
             pDialog.show();
         }

         @Override
         protected JSONObject doInBackground(String... args) {

        	 	JSONParser jParser = new JSONParser();
        	 	List<NameValuePair> params = new ArrayList<NameValuePair>();
        	 	
            // Getting JSON from URL
            // make HTTP request
            params.add(new BasicNameValuePair("name", Globals.GVstudentid));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", purchase_tag));
            json = jParser.getJSONFromUrl(purchaseURL, params);
            // No reply (offline) or one that is not JSON: the list stays empty
            if (json == null) {
            	return null;
            }
   	     
       	 	
            	         	         	         	 
       	 	try {
				if (Integer.parseInt(json.getString("error")) == 1){
					// Toasts have to be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),"Ops! No challenges in this list.", Toast.LENGTH_LONG).show();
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
        	
            	JSONArray purchases = json.getJSONArray(purchase_tag);	
	            Globals.supuestas=purchases.length();
	            
	            for(int i=0;i<Globals.supuestas;i++){
	            	
	            	final String item = purchases.getString(i);
	            	Globals.GVnpurchase.add(item);	            		            		            		            		            	
	            	
	            }//for
	            

       	 	} catch (JSONException e) {
   				e.printStackTrace();
       	 	}          	
 
            return json;
        }
         
         
         @Override
         protected void onPostExecute(JSONObject json) {

             searchResults = GetSearchResults();
    	     // The layout is set only now, after the data has arrived, so every view lookup below
    	     // must follow this call.
    	     setContentView(R.layout.listadopurchase);
    	     
    	     listviewPurchases = (ListView) findViewById(R.id.listpurchases);
    	        
  	        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
  	        // The activity itself is the refresh listener, so a swipe calls onRefresh.
  	        mSwipeRefreshLayout.setOnRefreshListener(PurchasesActivity.this); 
  	      mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                  android.R.color.holo_green_light,
                  android.R.color.holo_orange_light,
                  android.R.color.holo_red_light);
        
  	    myCustomBaseAdapter = new MiCustomBaseAdapter(getApplicationContext(), searchResults);
  		 listviewPurchases.setAdapter(myCustomBaseAdapter);
  		

  		// A tap copies all seven purchase fields of the tapped row into Globals and does nothing
  		// else here. position indexes the searchResults field as it stands at tap time.
  		listviewPurchases.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  			@Override
  			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
  			    
  			    Globals.GVpurchasesitemid= searchResults.get(position).getPurchasesItemId();
  				Globals.GVpurchasesproductgoal=searchResults.get(position).getPurchasesProductGoal();
  				Globals.GVpurchasesdescription=searchResults.get(position).getPurchasesDescription();
  				Globals.GVpurchasesitemimage=searchResults.get(position).getPurchasesItemImage();
  				Globals.GVpurchasesdate=searchResults.get(position).getPurchasesDate();
  				Globals.GVpurchasesprice=searchResults.get(position).getPurchasesPrice();
  				Globals.GVpurchasespriced=searchResults.get(position).getPurchasesPriced();
  				
  			}

  		});
      	        
            pDialog.dismiss();
      }

        }
    /*-------------------Fin--------JSON Parsing------------------------------*/

    /*-------------------Ini--------Loading dialog------------------------------*/
    private class RemoteDataTask2 extends AsyncTask<Void, Void, Void> {
        // Create a progressdialog
        ProgressDialog mProgressDialog2 = new ProgressDialog(PurchasesActivity.this);
     
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set progressdialog title
            mProgressDialog2.setTitle("Getting information");
            // Set progressdialog message
            mProgressDialog2.setMessage("Loading...");
            mProgressDialog2.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog2.show();
        }
     
        @Override
        protected void onPostExecute(Void result) {
            
            mProgressDialog2.dismiss();
        }
     
        @Override
        protected Void doInBackground(Void... params) {
            
            for(int i=1; i<=2; i++){
            	     
            }
   
            return null;
        }

     
	}
    /*-------------------Fin--------Loading dialog------------------------------*/
    
    /*-------------------Ini--------proress dialog------------------------------*/
    private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
        // Create a progressdialog
        ProgressDialog mProgressDialog = new ProgressDialog(PurchasesActivity.this);
     
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set progressdialog title
            mProgressDialog.setTitle("Getting location");
            // Set progressdialog message
            mProgressDialog.setMessage("Searching...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }
     
        @Override
        protected void onPostExecute(Void result) {
            
            mProgressDialog.dismiss();
        }
     
        @Override
        protected Void doInBackground(Void... params) {
            
            return null;
        }
	}
/*-------------------Fin--------proress dialog------------------------------*/
	
    
    /*------------------------Ini---------Custom Row Adapter--------------------*/
     
    public class MiCustomBaseAdapter extends BaseAdapter {
		/**
		 * The list passed to the constructor is stored by reference, not copied.
		 */
		private ArrayList<SearchResults> searchArrayList;
     
		private LayoutInflater mInflater; 
		
		public MiCustomBaseAdapter(Context context,
		  							   ArrayList<SearchResults> results){
			this.searchArrayList = results;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return searchArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		
		/**
		 * Rows use the view-holder pattern. A new row is inflated once and its child views are
		 * looked up once, and the holder is stored as the view's tag so recycled rows skip
		 * findViewById.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_row_viewpurchase, null);
				holder = new ViewHolder();
				
				holder.imgProduct = (ImageView) convertView.findViewById(R.id.imageViewProduct);
				holder.txtProductGoal = (TextView) convertView.findViewById(R.id.productgoal);
				holder.txtDescription = (TextView) convertView.findViewById(R.id.description);
				holder.txtDate = (TextView) convertView.findViewById(R.id.date);
				holder.txtPrice = (TextView) convertView.findViewById(R.id.price);
				holder.txtPriced = (TextView) convertView.findViewById(R.id.priced);
				holder.txtPrecio2 = (TextView) convertView.findViewById(R.id.Precio2);
				holder.imageViewCoin2 = (ImageView) convertView.findViewById(R.id.imageView2);
					
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
	        // "G" marks a goal row. It shows the priced value, a dark blue description and the
	        // label "Goal", with Precio2 and the coin image empty as in the layout. Any other value is
	        // labelled "Prize", with priced and Precio2 cleared, the description in the layout's
	        // colour (the date's, which never changes) and the coin image set to "p0". Rows are
	        // recycled, so both branches set each of these views.
	        if(searchArrayList.get(position).getPurchasesProductGoal().equals("G")){
				holder.txtPriced.setText(searchArrayList.get(position).getPurchasesPriced());
				holder.txtDescription.setTextColor(getResources().getColor(R.color.darkblue));
				holder.txtPrecio2.setText("");
				holder.imageViewCoin2.setImageDrawable(null);
				holder.txtProductGoal.setText("Goal");
	        } else {
	        	holder.txtPriced.setText("");
	        	holder.txtDescription.setTextColor(holder.txtDate.getTextColors());
	        	holder.txtPrecio2.setText("");
	        	holder.imageViewCoin2.setImageResource(getImageId("p0"));
	        	holder.txtProductGoal.setText("Prize");

	        }

	        // These three fields are set the same way for both row kinds.
	        holder.txtDescription.setText(searchArrayList.get(position).getPurchasesDescription());
			holder.txtDate.setText(searchArrayList.get(position).getPurchasesDate());
			holder.txtPrice.setText(searchArrayList.get(position).getPurchasesPrice());
			
        	// The image field must contain at least one character other than '.', or nextToken
        	// throws. For "pencil.png" the first token is "pencil"; for "a.b.png" it is "a".
        	final String item = searchArrayList.get(position).getPurchasesItemImage();
        	
            // The drawable name is the image file name without its extension
            StringTokenizer tokenizer = new StringTokenizer(item, ".");
            String imageName = tokenizer.nextToken();

            // An unknown name gives resource id 0 from getImageId.
            holder.imgProduct.setImageResource(getImageId(imageName));
 
			return convertView;
		}
		
		
		/**
		 * Holds a row's child views so that getView looks them up only once per inflated row.
		 */
		class ViewHolder {
			ImageView imgProduct;			
			TextView txtProductGoal;
			TextView txtDescription;
			TextView txtDate;
			TextView txtPrice;
			TextView txtPriced;
			TextView txtPrecio2;
			ImageView imageViewCoin2;

		}
      
	}
    
    
	/*-------------------Fin--------Custom Row Adapter------------------------------*/
      
}
