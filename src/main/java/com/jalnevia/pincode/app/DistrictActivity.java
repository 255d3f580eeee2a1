/*
 * Lists the districts of one state, named by the "key" and "name" extras, and opens a place screen
 * for the tapped district. onCreate binds the list view to an adapter over the districts field
 * and, when online, starts LoadDistrictsTask. The task shows a progress dialog, fetches and parses
 * JSON on a background thread into its own rows list, and then, on the UI thread, appends those
 * rows to districts and refreshes the adapter. The progress dialog is created lazily, shared by
 * the task and onDestroy, and a banner ad request is posted one second after creation.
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
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import adapters.DistrictAdapter;

import model.DistrictItem;

import api.ApiClient;

import util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictActivity extends AppCompatActivity {
    private ListView districtList;
    Intent placeIntent;
    private DistrictAdapter districtAdapter;
    private ArrayList<DistrictItem> districts;
    /**
     * stateKey is the request path sent to ApiClient and stateName becomes the screen title.
     */
    private String stateKey, stateName;
    private ProgressDialog progressDialog;

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it whether or not a load ran.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // The dialog is built on the first call only and reused afterwards; being non-cancelable,
        // it stays up until dismissProgress hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hey Wait Please...");
            progressDialog.setMessage("Getting District Details");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent intent = getIntent();
        // Extras are read without a null check, so the launching intent must carry a bundle with
        // "key" and "name".
        Bundle bundle = intent.getExtras();
        stateKey = bundle.getString("key");
        stateName = bundle.getString("name");
        setTitle(stateName);
        districts = new ArrayList<>();
        // The adapter gets the districts list, which the task later appends to before calling
        // notifyDataSetChanged.
        districtAdapter = new DistrictAdapter(this, districts);
        districtList = findViewById(R.id.districtList);
        districtList.setAdapter(districtAdapter);
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                placeIntent = new Intent(DistrictActivity.this, PlaceActivity.class);
                // The tapped row's key and name are passed on under the same "key" and "name"
                // extra names this activity reads.
                String key = districts.get(position).getKey();
                String name = districts.get(position).getName();
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                bundle.putString("name", name);
                placeIntent.putExtras(bundle);
                startActivity(placeIntent);
            }
        });
        // Without a connection no task runs, so the list stays empty and only the Snackbar tells
        // the user why.
        if (NetworkUtils.isOnline(getApplicationContext())) {
            new LoadDistrictsTask().execute();
        } else {
            Snackbar.make(findViewById(R.id.districtLayout), "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
        }
        final int delay = 1000; //milliseconds
        // The Handler posts to the thread running onCreate, the main thread, so the ad view is
        // loaded there once delay has elapsed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AdView adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }, delay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.district_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just finishes this activity, returning to whatever screen started
        // it.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.actionSearch) {

            // The search action opens SearchActivity with an empty search term.
            Intent intent = new Intent(this, SearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("search_term", "");
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetch districts From JSON
     */
    class LoadDistrictsTask extends AsyncTask<Void, Void, Void> {
        // Parsed off the UI thread; onPostExecute hands them to the adapter's list.
        private final ArrayList<DistrictItem> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The request path is the state key plus "?data=1", e.g. key "abc" requests
            // "abc?data=1"; a null result skips parsing and leaves rows empty.
            JSONObject jsonObject = ApiClient.get(stateKey + "?data=1");
            if (jsonObject != null) {
                try {
                    // An empty JSON object is treated like no data and leaves rows empty.
                    if (jsonObject.length() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject stateObject = jsonObject.getJSONObject("state");
                        // This local stateKey hides the field, so district keys are built from the
                        // response's "state.slug" rather than the key used for the request.
                        String stateKey = stateObject.getString("slug");
                        int disLen = jsonArray.length();
                        if (disLen > 0) {
                            for (int i = 0; i < disLen; i++) {
                                DistrictItem district = new DistrictItem();
                                JSONObject districtObject = jsonArray.getJSONObject(i);
                                String districtName = districtObject.getString("districtname");
                                district.setName(districtName);
                                // A slug "s" and districtname "d" give the key "s/d", which is
                                // passed on to PlaceActivity when the row is tapped.
                                district.setKey(stateKey + "/" + districtName);
                                rows.add(district);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing field ends the loop here; districts parsed before the failing
                    // entry stay in rows and are still shown.
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            // Runs on the UI thread, so districts is only changed there; rows are appended to what
            // the list already holds.
            districts.addAll(rows);
            // An empty result, whether from a failed request, empty JSON or a parse error on the
            // first entry, shows "No Data Found" instead.
            if (districts.size() > 0) {
                districtAdapter.notifyDataSetChanged();
            } else {
                Snackbar.make(findViewById(R.id.districtLayout), "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
