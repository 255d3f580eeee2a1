/*
 * Shows full details of the post offices for one key, fetched once in onCreate, and lets the user
 * follow links from each row or share the page. The "type" extra picks the request: "post" asks
 * for key + "?data=1", and any other value asks for "pincode/" + key + "?data=1". FetchDetailsTask
 * parses each office into a PostOfficeItem off the UI thread and appends them to items for the
 * adapter. onClickText turns taps on row fields into new PostOfficeActivity, PlaceActivity or
 * DistrictActivity screens, built from the links stored on each item. Sharing goes through an
 * interstitial ad when one has loaded, and ShareAdCallback opens the chooser afterwards.
 */
package com.jalnevia.pincode.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import adapters.PostOfficeListAdapter;

import model.PostOfficeItem;

import api.ApiClient;

import util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostOfficeActivity extends AppCompatActivity {
	private ListView listView;

	private ArrayList<PostOfficeItem> items;
	
	private PostOfficeListAdapter adapter;

	private String name;
	/**
	 * Request path or pin code, depending on type; onClickText also compares against it to skip
	 * opening the page already shown.
	 */
	private String key;
	/**
	 * "post" or another value treated as a pin code lookup; per-row state fields are read only
	 * when it is "pin".
	 */
	private String type;
	/**
	 * Rebuilt by shareDetails from type, key and name each time the share button is pressed.
	 */
	private String shareText;
	private String shareUrl;

	private ProgressDialog progressDialog;

	Intent nextIntent;
	private AdView adView;

	/**
	 * Set once an ad loads; null when none has loaded yet or loading failed.
	 */
	private InterstitialAd interstitialAd;
	
    /*
     * Fetch the post office details for this post office or pin code and add them to the list
     * **/
	class FetchDetailsTask extends AsyncTask<Void, Void, Void> {
		// Parsed off the UI thread; onPostExecute hands them to the adapter's list.
		private final ArrayList<PostOfficeItem> rows = new ArrayList<>();

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		showProgressDialog();
    	}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // Rows parsed before a failing entry are kept, so a bad entry partway through still
            // shows the offices before it.
            items.addAll(rows);
            // The snackbar shows when no row was parsed, including after a null, empty or
            // malformed response.
            if (items.size() > 0){
            	adapter.notifyDataSetChanged();
            }else{
            	View rootLayout = findViewById(R.id.content_frame);
            	Snackbar.make(rootLayout, "No Data Found", Snackbar.LENGTH_LONG).show();

            }
        }

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject jsonData;
			// Example: type "pin" and key "110001" request "pincode/110001?data=1".
			if (type.equals("post")){
				jsonData = ApiClient.get(key+"?data=1");
			}else {
				jsonData = ApiClient.get("pincode/"+key+"?data=1");
			}


			if (jsonData != null) {
				try {
					if(jsonData.length() > 0) {
						JSONArray postOfficeList = jsonData.getJSONArray("data");
						String stateSlug = "";
						String stateName = "";
						// For "post", one top-level state object applies to every row; for "pin",
						// each entry carries its own; for any other type, the state slug and name
						// stay empty.
						if (type.equals("post")) {
							JSONObject stateJsonData = jsonData.getJSONObject("state");
							stateSlug = stateJsonData.getString("slug");
							stateName = stateJsonData.getString("name");
						}

						int dataLength = postOfficeList.length();
						if (dataLength > 0) {
							for (int i=0;i<dataLength;i++){
								PostOfficeItem postOfficeItem = new PostOfficeItem();
								JSONObject postJsonData = postOfficeList.getJSONObject(i);
								String title = postJsonData.getString("officename");
								String pincode = postJsonData.getString("pincode");
								String districtName = postJsonData.getString("districtname");
								if (type.equals("pin")) {
									JSONObject stateJsonData = postJsonData.getJSONObject("state");
									stateSlug = stateJsonData.getString("slug");
									stateName = stateJsonData.getString("name");
								}

								String officeType = postJsonData.getString("officetype");
								String deliveryStatus = postJsonData.getString("deliverystatus");
								String divisionName = postJsonData.getString("divisionname");
								String regionName = postJsonData.getString("regionname");
								String circleName = postJsonData.getString("circlename");
								String taluk = "";
								String telephone = "";
								// Rethrown to the outer handler, so a missing taluk or telephone
								// ends the parse like any other required field.
								try {
									taluk = postJsonData.getString("taluk");
									telephone = postJsonData.getString("telephone");
								} catch (JSONException jss) {
									throw jss;
								}

								String relatedSuboffice = postJsonData.getString("related_suboffice");
								String relatedHeadoffice = postJsonData.getString("related_headoffice");

								postOfficeItem.setOfficeName(title);
								postOfficeItem.setPincode(pincode);
								postOfficeItem.setDistrictName(districtName);
								postOfficeItem.setStateName(stateName);
								postOfficeItem.setOfficeType(officeType);
								postOfficeItem.setDeliveryStatus(deliveryStatus);
								postOfficeItem.setDivisionName(divisionName);
								postOfficeItem.setRegionName(regionName);
								postOfficeItem.setCircleName(circleName);
								postOfficeItem.setTaluk(taluk);
								postOfficeItem.setTelephone(telephone);
								postOfficeItem.setRelatedSubOffice(relatedSuboffice);
								postOfficeItem.setRelatedHeadOffice(relatedHeadoffice);

								// Links join the state slug, district and office names; for
								// example, slug "s", district "d" and office "o" give office link
								// "s/d/o", district link "s/d" and state link "s".
								postOfficeItem.setStateOfficeLink(stateSlug+"/"+title);
								postOfficeItem.setOfficeLink(stateSlug+"/"+districtName+"/"+title);
								postOfficeItem.setDistrictLink(stateSlug+"/"+districtName);
								postOfficeItem.setStateLink(stateSlug);

								rows.add(postOfficeItem);
							}
						}
					}
				} catch (JSONException json_Ex) {
					// Only logged; onPostExecute then works with whatever rows were added before
					// the error.
					Log.i("TAG", "" + json_Ex.getLocalizedMessage());
				}
			}
			return null;
		}
		
    }
	
	/*
	 * Open the page linked by the clicked text of a list row
	 * **/
	public void onClickText(View view){
		// The tapped text is a direct child of the row, so its parent's position selects the item.
		final int position = listView.getPositionForView((View) view.getParent());
		int viewId = view.getId();

		if (viewId == R.id.subOffice) {
	  		Log.v("test",items.get(position).getOfficeLink());
			Log.v("test",key);

	  		// A link to the page already shown does nothing; otherwise the row's office link opens
	  		// as a "post" page.
	  		if (key.equals(items.get(position).getOfficeLink())){
	  			return;
	  		}else{
		  		nextIntent = new Intent(PostOfficeActivity.this, PostOfficeActivity.class);
							
				String linkKey = items.get(position).getOfficeLink();
				String title = items.get(position).getOfficeName();
				
				Bundle bundle = new Bundle();
                bundle.putString("key", linkKey);
                bundle.putString("name", title);
                bundle.putString("type", "post");
                nextIntent.putExtras(bundle);
                startActivity(nextIntent);
	  		}
		} else if (viewId == R.id.headOffice) {
	    	 Log.v("test",items.get(position).getPincode());

	  		// Opens the pin code page for this row with type "pin", unless key already equals that
	  		// pin code.
	  		if (key.equals(items.get(position).getPincode())){
	  			return;
	  		}else{
		  		nextIntent = new Intent(PostOfficeActivity.this, PostOfficeActivity.class);
							
				String linkKey = items.get(position).getPincode();
				String title = items.get(position).getPincode();
				
				Bundle bundle = new Bundle();
                bundle.putString("key", linkKey);
                bundle.putString("name", title);
                bundle.putString("type", "pin");
                nextIntent.putExtras(bundle);
                startActivity(nextIntent);
	  		}
		} else if (viewId == R.id.stateName) {
	  		// This view opens PlaceActivity with the row's district link as key, the same form of
	  		// key that PlaceActivity pages through.
	  		nextIntent = new Intent(PostOfficeActivity.this, PlaceActivity.class);
				
			String linkKey = items.get(position).getDistrictLink();
			String title = items.get(position).getDistrictName();
				
			Bundle bundle = new Bundle();
            bundle.putString("key", linkKey);
            bundle.putString("name", title);
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
		} else if (viewId == R.id.districtName) {
	   		// This view opens DistrictActivity with the row's state link as key and the state name
	   		// as title.
	   		nextIntent = new Intent(PostOfficeActivity.this, DistrictActivity.class);
				
			String districtKey = items.get(position).getStateLink();
			String districtTitle = items.get(position).getStateName();
				
			Bundle districtData = new Bundle();
			districtData.putString("key", districtKey);
			districtData.putString("name", districtTitle);
			nextIntent.putExtras(districtData);
            startActivity(nextIntent);
		}
	}

	/*
    * Show Progress Dialog
    * **/
	private void showProgressDialog() {
		// Created once and reused by later calls; it is not cancelable, so it stays up until the
		// fetch ends.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Hey Wait Please...");
			progressDialog.setMessage("Getting Post Details");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/*
	 * Dismiss Progress Dialog
	 * **/
	private void dismissProgressDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.postoffice_activity);

		Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

		final Bundle extras = getIntent().getExtras();

		// "key", "name" and "type" must be set before the fetch below, which reads key and type on
		// a background thread.
		key = extras.getString("key");
        name = extras.getString("name");
        type = extras.getString("type");

        setTitle(name);

		items = new ArrayList<>();

		adapter = new PostOfficeListAdapter(this, items);
		listView = findViewById(R.id.listView);
		listView.setAdapter(adapter);

		// When offline, no fetch starts and the list stays empty; nothing retries later.
		if (NetworkUtils.isOnline(getApplicationContext())) {
			new FetchDetailsTask().execute();
		} else {
			View rootLayout = findViewById(R.id.content_frame);
			Snackbar.make(rootLayout, "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
		}

		/* Load Banner Ad */
		new Handler().postDelayed(() -> loadBannerAd(), 1000);

		/* Load Interstitial Ad */
		loadInterstitialAd();

		/* Floating Action Button  */
		FloatingActionButton fab = findViewById(R.id.fab);
		// The share button builds the message and either shows an ad first or opens the chooser
		// directly.
		fab.setOnClickListener(v -> shareDetails(v));
		
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only home and action_search from this menu are handled below; any other item goes to the
		// superclass.
		getMenuInflater().inflate(R.menu.menu_filter, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destroy, since the fetch may still be showing it.
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		if (itemId == R.id.action_search) {
			Intent searchIntent = new Intent(PostOfficeActivity.this, SearchActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("search_term", "");
			searchIntent.putExtras(bundle);
			startActivity(searchIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* Load Banner AD */
	private void loadBannerAd() {
		// Called 1000 ms after onCreate through the Handler; adView must exist in the
		// postoffice_activity layout.
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/* Load Interstitial AD before sharing details */
	final void loadInterstitialAd() {
		// Called from onCreate and by ShareAdCallback after an ad is dismissed; the ad arrives
		// later through the callback.
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,
				this.getString(R.string.admob_interstitial_id),
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd ad) {
						interstitialAd = ad;
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError adError) {
						Log.d("Ads", "Failed to load interstitial: " + adError.getMessage());
						interstitialAd = null;
					}
				});
	}

	/*
	 * Share Post Office Details through a chooser
	 ** */
	private void shareDetails(View v) {
		// Example: type "pin" and key "110001" give the text "Pin Code 110001" and a URL ending
		// "/pincode/110001?source=app"; for "post", the key path is used directly and the name
		// goes in the text.
		if (type.equals("post")) {
			shareUrl = getResources().getString(R.string.website_url) + "/" + key + "?source=app";
			shareText = "Post Office Details " + name;
		} else {
			shareUrl = getResources().getString(R.string.website_url) + "/pincode/" + key + "?source=app";
			shareText = "Pin Code " + key;
		}

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.website_name));
		String message = shareText + " \n" + shareUrl + " \n\n";
		message += "Download Pin Code App https://app.example/download \n";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);

		// With an ad ready, ShareAdCallback opens the chooser once the ad closes or fails to show;
		// otherwise it opens right away.
		if (interstitialAd != null) {
			interstitialAd.show(this);
			interstitialAd.setFullScreenContentCallback(
					new ShareAdCallback(this, sharingIntent));
		} else {
			startActivity(Intent.createChooser(sharingIntent, "choose one"));
		}
	}
}
