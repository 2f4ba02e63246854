/*
 * Lists the prize store and records the row the student taps. On creation and on each swipe, a
 * background task posts the student id, the database name and the "storelist" tag. The reply's
 * "storelist" array of strings replaces the shared Globals.GVnprize list. GetSearchResults then
 * splits each string into a SearchResults row, and a new MiCustomBaseAdapter shows those rows. A
 * tap copies the tapped row's fields into the GVstore globals. searchResults is set only when a
 * reply has been handled, and row taps read from it.
 */
package com.solbenex.RTAHive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.solbenex.RTAHive.library.Globals;
import com.solbenex.RTAHive.library.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The prize store. JSONParse loads the store's items into Globals.GVnprize and lists them; a swipe
 * loads them again.
 */
public class StoreActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

	private static String storeURL = "https://www.school-portal.example/ah_login_api_hive/";
	/**
	 * Used both as the request's "tag" value and as the key of the array read from the response.
	 */
	private static String store_tag = "storelist";
	ListView listviewStore;
	/**
	 * This list is replaced on each reply and is the same list the adapter was built from, so a
	 * tap position selects the row that was shown.
	 */
	private ArrayList<SearchResults> searchResults;
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listadopurchase);
		listviewStore = (ListView) findViewById(R.id.listpurchases);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		// The activity is its own refresh listener, so a pull calls onRefresh, which starts the
		// same task as onCreate.
		mSwipeRefreshLayout.setOnRefreshListener(this);

		listviewStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Globals.GVstoreitemid = searchResults.get(position).getStoreItemId();
				Globals.GVstoreproductgoal = searchResults.get(position).getStoreProductGoal();
				Globals.GVstoredescription = searchResults.get(position).getStoreDescription();
				Globals.GVstoreitemimage = searchResults.get(position).getStoreItemImage();
				Globals.GVstoreprice = searchResults.get(position).getStorePrice();
				Globals.GVstorecummulative = searchResults.get(position).getStoreCummulative();
			}
		});

		new JSONParse().execute();
	}

	/**
	 * One row per entry of Globals.GVnprize: id%G|P%description%image%price%cummulative.
	 */
	private ArrayList<SearchResults> GetSearchResults() {
		ArrayList<SearchResults> results = new ArrayList<SearchResults>();
		for (String item : Globals.GVnprize) {
			// The limit of -1 keeps trailing empty fields, so each item needs at least five "%"
			// signs. For example, "7%G%Pen%pen.png%2%10" gives id 7, goal "G", description "Pen",
			// image "pen.png", price "2" and cummulative "10", while "7%G%Pen%pen.png%2%" gives an
			// empty cummulative.
			String[] mystring = item.split("%", -1);
			SearchResults sr1 = new SearchResults();
			sr1.setStoreItemId(mystring[0]);
			sr1.setStoreProductGoal(mystring[1]);
			sr1.setStoreDescription(mystring[2]);
			sr1.setStoreItemImage(mystring[3]);
			sr1.setStorePrice(mystring[4]);
			sr1.setStoreCummulative(mystring[5]);
			results.add(sr1);
		}
		return results;
	}

	/** Looks up a drawable resource id by its name. */
	public int getImageId(String imageName) {
		// getIdentifier returns 0 when no drawable of that name exists in this package.
		return getResources().getIdentifier(imageName, "drawable", getPackageName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ayud, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_back) {
			// Finishing still lets the item pass on to the superclass, which returns the method's
			// result.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		new JSONParse().execute();
	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(StoreActivity.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONParser jParser = new JSONParser();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", Globals.GVstudentid));
			params.add(new BasicNameValuePair("database", Globals.GVdatabase));
			params.add(new BasicNameValuePair("tag", store_tag));
			return jParser.getJSONFromUrl(storeURL, params);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			pDialog.dismiss();
			// The swipe spinner is stopped for every reply, because this one task serves both the
			// first load and the refreshes.
			mSwipeRefreshLayout.setRefreshing(false);
			if (json == null) {
				Toast.makeText(StoreActivity.this, "Null result, try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// getJSONArray throws before the clear when the key is missing, so a reply without
				// the array leaves GVnprize as it was.
				JSONArray items = json.getJSONArray(store_tag);
				// The list is cleared only once the array is in hand, so a reload replaces the
				// earlier entries instead of adding to them.
				Globals.GVnprize.clear();
				for (int i = 0; i < items.length(); i++) {
					Globals.GVnprize.add(items.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This also runs after a JSONException, so the rows are rebuilt from whatever GVnprize
			// still holds.
			searchResults = GetSearchResults();
			listviewStore.setAdapter(new MiCustomBaseAdapter(StoreActivity.this, searchResults));
		}
	}

	public class MiCustomBaseAdapter extends BaseAdapter {
		private ArrayList<SearchResults> searchArrayList;
		private LayoutInflater mInflater;

		public MiCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it comes, and every field is set again below, so no
			// earlier row's values show through.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_row_viewstore, null);
			}
			// For example, the image "pen.png" gives the drawable name "pen". A name with several
			// dots keeps only the part before the first dot, and a name with no dot is used whole.
			SearchResults item = searchArrayList.get(position);
			// "G" marks a goal, anything else a prize
			((TextView) convertView.findViewById(R.id.productgoal)).setText(item.getStoreProductGoal().equals("G") ? "Goal" : "Prize");
			((TextView) convertView.findViewById(R.id.description)).setText(item.getStoreDescription());
			((TextView) convertView.findViewById(R.id.price)).setText("$" + item.getStorePrice());
			((TextView) convertView.findViewById(R.id.cummulative)).setText(item.getStoreCummulative());

			// The drawable name is the image file name without its extension
			StringTokenizer tokenizer = new StringTokenizer(item.getStoreItemImage(), ".");
			((ImageView) convertView.findViewById(R.id.imageViewProduct)).setImageResource(getImageId(tokenizer.nextToken()));
			return convertView;
		}
	}
}
