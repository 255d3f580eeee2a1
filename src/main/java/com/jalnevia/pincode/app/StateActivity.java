/*
 * Lists the states returned by the states-india endpoint and opens DistrictActivity with the
 * tapped state's slug and name. onCreate binds an empty list to the adapter, then starts a
 * StateTask only when online. The task shows a blocking progress dialog, parses rows off the UI
 * thread, and in onPostExecute adds them to that same list and refreshes the adapter. The toolbar
 * offers a search action that opens SearchActivity with an empty term, and a banner ad is
 * requested a second after creation.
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

import adapters.StateAdapter;

import api.ApiClient;

import model.StateItem;

import util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateActivity extends AppCompatActivity {
    Intent districtIntent;
    private ProgressDialog progressDialog;
    private ArrayList<StateItem> states;
    private StateAdapter adapter;
    private ListView stateList;
    /**
     * Checks null and isShowing so it can be called from onPostExecute and onDestroy whether or
     * not a dialog was ever created or is still up.
     */
    private void hideProgress()
    {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void showProgress()
    {
        // Created once and reused; it is not cancelable, so back or an outside touch cannot
        // dismiss it and it stays until hideProgress runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hey Wait Please...");
            progressDialog.setMessage("Getting State Details");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        // setup Action Bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.stateTitle); // set normal title
        // The adapter keeps this same list, so StateTask adds to states in place rather than
        // replacing it, and the click listener indexes into it by position.
        states = new ArrayList<>();
        adapter = new StateAdapter(StateActivity.this, states);
        stateList = findViewById(R.id.stateList);
        stateList.setAdapter(adapter);
        // setup lisview item clicks
        stateList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIntent = new Intent(StateActivity.this, DistrictActivity.class);
                // The slug goes to DistrictActivity as "key", and the display name with its short
                // code as "name".
                String stateKey = states.get(position).getSlug();
                String stateName = states.get(position).getName();
                Bundle districtBundle = new Bundle();
                districtBundle.putString("key", stateKey);
                districtBundle.putString("name", stateName);
                districtIntent.putExtras(districtBundle);
                startActivity(districtIntent);
            }
        });

        // check internet connection
        if (NetworkUtils.isOnline(getApplicationContext())) {
            new StateTask().execute();
        } else {
            Snackbar.make(findViewById(R.id.stateLayout), "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
        }
        // load ad
        Handler handlerAd = new Handler();
        // Handler() binds to the main thread's looper here, so the ad view is looked up and loaded
        // on the UI thread one second after onCreate.
        handlerAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }, 1000L);
    }

    // Menu Start
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_state, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.actionSearch) {
            Intent searchIntent = new Intent(this, SearchActivity.class);
            Bundle searchBundle = new Bundle();
            // An empty term leaves SearchActivity's input blank.
            searchBundle.putString("search_term", "");
            searchIntent.putExtras(searchBundle);
            startActivity(searchIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Menu End


    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the activity's window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * Fetches every state in one request, with no paging.
     */
    class StateTask extends AsyncTask<Void, Void, Void> {
        // Parsed off the UI thread; onPostExecute hands them to the adapter's list.
        private final ArrayList<StateItem> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
        @Override
        protected Void doInBackground(Void... params) {
            JSONObject jsonData = ApiClient.get("states-india?data=1");
            if (jsonData != null) {
                try {
                    if (jsonData.length() > 0) {
                        // Parse it!
                        JSONArray jsonStates = jsonData.getJSONArray("data");
                        int size = jsonStates.length();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                StateItem stateData = new StateItem();
                                JSONObject stateObj = jsonStates.getJSONObject(i);
                                // The display name joins name and short code, e.g. name "Kerala"
                                // with short_name "KL" gives "Kerala (KL)"; the slug is kept
                                // separately and passed on when a row is tapped.
                                String stateName = stateObj.getString("name") + " (" + stateObj.getString("short_name") + ")";
                                String stateCode = stateObj.getString("short_name");
                                String stateSlug = stateObj.getString("slug");
                                stateData.setName(stateName);
                                stateData.setShortName(stateCode);
                                stateData.setSlug(stateSlug);
                                rows.add(stateData);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing field or wrong type stops parsing at that entry; rows parsed
                    // before it are kept, so a partial list can appear.
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void jsondata) {
            super.onPostExecute(jsondata);
            hideProgress();
            // rows is empty after a null or empty response, or a failure at the first entry;
            // states then stays empty and the snackbar reports no data.
            states.addAll(rows);
            if (states.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                Snackbar.make(findViewById(R.id.stateLayout), "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
