/*
 * Shows a paged list of post offices for one place key passed in the launching intent, and loads
 * the next page when the user scrolls to the bottom. A FetchPostOfficesTask builds its request
 * from the shared page, searchQuery and placeKey fields. It parses rows off the UI thread, appends
 * them to items for the adapter, then advances page and may set lastPageReached. The scroll
 * listener starts a fetch only while loading is false and lastPageReached is "no". Choosing a
 * letter or the all filter resets paging and swaps in a new list through setupListView before
 * fetching again, and tapping a row opens PostOfficeActivity, behind an interstitial ad when one
 * has loaded.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import adapters.SearchResultAdapter;

import model.SearchResult;

import api.ApiClient;

import util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceActivity extends AppCompatActivity {

    private ListView listView;

    /**
     * Rows backing the adapter; setupListView replaces this object on each filter change, and
     * FetchPostOfficesTask compares against it to drop results meant for an older list.
     */
    private ArrayList<SearchResult> items;

    private SearchResultAdapter adapter;

    private String placeName;
    /**
     * Path prefix for every request and every row key, read from the "key" extra in onCreate; each
     * row gets placeKey + "/" + office name.
     */
    private String placeKey;

    private ProgressDialog progressDialog;
    /**
     * Shared by the row click handler and the ad callbacks, which start whatever intent this holds
     * once the ad closes.
     */
    Intent nextIntent;

    /**
     * True from the start of a fetch until its results are applied; the scroll listener won't
     * start another fetch meanwhile.
     */
    boolean loading = false;
    /**
     * Next page number to request, starting at 1; it advances only when a response parses to its
     * end, so a page that failed is requested again on the next scroll.
     */
    public int page = 1;
    /**
     * Letter filter sent as the s query parameter; empty means no filter.
     */
    private String searchQuery = "";
    /**
     * Becomes "yes" once a response reports current_page equal to last_page, which stops
     * scroll-triggered fetches until a filter choice resets it to "no".
     */
    public String lastPageReached = "no";

    /**
     * Null while no ad is ready; set by the load callback and cleared once an ad is shown or fails
     * to show.
     */
    private InterstitialAd interstitialAd;

    /*
     * Fetch the next page of post offices for this place and add them to the list
     * **/
    class FetchPostOfficesTask extends AsyncTask<Void, Void, Void>{
        // The list this fetch was started for, and the rows and paging parsed off the UI thread.
        // onPostExecute hands them over, unless a filter has replaced the list meanwhile.
        private final ArrayList<SearchResult> list = items;
        private final ArrayList<SearchResult> rows = new ArrayList<>();
        /**
         * Captured when the task is built, so it starts equal to the page being requested;
         * doInBackground adds 1 only after a full parse.
         */
        private int nextPage = page;
        private boolean lastPage = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks further scroll-triggered fetches until this one is done.
            loading = true;
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // A filter choice swaps in a new list and restarts paging; results fetched for the old
            // list are dropped here rather than mixed into the new one.
            if (list != items) {
                return;
            }
            items.addAll(rows);
            // Example: a request for page 3 that parsed fully leaves nextPage at 4, so the next
            // scroll fetch asks for page 4; a failed parse leaves it at 3.
            page = nextPage;
            if (lastPage) {
                lastPageReached = "yes";
            }
            loading = false;
            // items holds every page so far, so the snackbar appears only when nothing has loaded
            // at all.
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
            String urlLink;
            // Example: placeKey "p", page 2 and searchQuery "c" give "p?data=1&page=2&s=c".
            if (!searchQuery.equals("")){
                urlLink = placeKey+"?data=1&page="+page+"&s="+searchQuery;
            }else {
                urlLink = placeKey+"?data=1&page="+page;
            }

            jsonData = ApiClient.get(urlLink);


            // A null or empty response adds no rows and leaves page unchanged; onPostExecute still
            // clears loading.
            if (jsonData != null) {
                try {
                    if (jsonData.length() > 0) {
                        // Expects a "data" object carrying the paging fields, with an inner "data"
                        // array of offices.
                        JSONObject pagingObject = jsonData.getJSONObject("data");
                        JSONArray postOfficeList = pagingObject.getJSONArray("data");

                        String currentPage = pagingObject.getString("current_page");
                        String endPage = pagingObject.getString("last_page");

                        // Compared as strings, so current_page "3" with last_page "3" marks the
                        // final page; that page's rows are still added.
                        if (currentPage.equals(endPage)){
                            lastPage = true;
                        }

                        int dataLength = postOfficeList.length();
                        if (dataLength > 0) {
                            for (int i=0;i<dataLength;i++){
                                SearchResult searchResult = new SearchResult();
                                JSONObject postJsonData = postOfficeList.getJSONObject(i);
                                String title = postJsonData.getString("officename");
                                String pincode = postJsonData.getString("pincode");

                                searchResult.setName(title + " - " + pincode);
                                // This key is the path PostOfficeActivity requests when the row is
                                // tapped.
                                searchResult.setKey(placeKey+"/"+title);

                                rows.add(searchResult);
                            }
                        }
                        nextPage += 1;
                    }

                } catch (JSONException json_Ex) {
                    // A page other than the last is fetched again, so the rows before the failing
                    // entry are dropped rather than added twice.
                    if (!lastPage) {
                        rows.clear();
                    }
                    Log.i("TAG", "" + json_Ex.getLocalizedMessage());
                }
            }
            return null;
        }

    }

    /*
    * Show Progress Dialog
    * **/
    private void showProgressDialog() {
        // Built once and reused; it is not cancelable, so it stays up until dismissProgressDialog
        // runs after the fetch.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hey Wait Please...");
            progressDialog.setMessage("Getting Post Offices");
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

    /**
     * Starts a fetch only when NetworkUtils reports a connection; otherwise it shows a snackbar
     * and leaves loading false, so the next scroll tries again. Returns true in both cases.
     */
    public Boolean loadPosts(){
        if (NetworkUtils.isOnline(getApplicationContext())) {
            new FetchPostOfficesTask().execute();
        } else {
            View rootLayout = findViewById(R.id.content_frame);
            Snackbar.make(rootLayout, "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
        }
        return true;
    }

    /**
     * Replaces items and the adapter with empty ones, so a running fetch that holds the old list
     * drops its results; setContentView must have run first so listView can be found.
     */
    public Boolean setupListView(){
        items = new ArrayList<>();
        adapter = new SearchResultAdapter(this, items);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.place_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Load the first interstitial ad
        loadInterstitialAd();
        final Bundle extras = getIntent().getExtras();

        // key feeds every request and row key; name only sets the title.
        placeKey = extras.getString("key");
        placeName = extras.getString("name");
        setTitle(placeName);

        setupListView();

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in the field so the ad callbacks below can start it after the ad closes.
                nextIntent = new Intent(PlaceActivity.this, PostOfficeActivity.class);

                String linkKey = items.get(position).getKey();
                String title = items.get(position).getName();

                Bundle bundle = new Bundle();
                bundle.putString("key", linkKey);
                bundle.putString("name", title);
                bundle.putString("type", "post");
                nextIntent.putExtras(bundle);

                if (interstitialAd != null) {
                    // The callback is set before show, so each outcome of the ad leads on to the
                    // post office page.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("Ads", "Ad dismissed.");
                            // Prepare for and eventually show the next interstitial
                            interstitialAd = null;
                            loadInterstitialAd();
                            startActivity(nextIntent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.e("Ads", "Ad failed to show: " + adError.getMessage());
                            // No new ad is loaded on this path, so later taps go straight to the
                            // next page.
                            interstitialAd = null;

                            // Create and start the activity
                            startActivity(nextIntent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("Ads", "Ad showed fullscreen.");
                            // Cleared as soon as the ad is on screen so it is not shown twice; a
                            // new one loads only when this one is dismissed.
                            interstitialAd = null;
                        }
                    });

                    // Show the interstitial
                    interstitialAd.show(PlaceActivity.this);
                } else {
                    // If interstitial wasn't ready, just start the activity
                    startActivity(nextIntent);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // True when the last row is visible; an empty list also matches (0 + 0 == 0), so
                // the scroll callback on the still-empty list starts the first fetch.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if(!loading && lastPageReached.equals("no")) {

                        loadPosts();
                    }
                }
            }
        });

        /* Load Banner Ad */
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 1000 ms after onCreate; adView must exist in the place_activity layout.
                AdView adView;
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Adds 26 items with ids 0 to 25, labelled A to Z; onOptionsItemSelected maps these ids
        // back to lowercase letters.
        char[] letters = new char[26];
        for (int i = 0; i < 26; i++)
        {
            letters[i] = (char) ('A' + i);
            menu.add(Menu.NONE, i, Menu.NONE, "Starts with "+letters[i]);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, since a fetch may still have the dialog showing.
        dismissProgressDialog();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String[] letters = new String[]{
                "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
                "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
        };

        // Ids 0 to 25 come from the letter items; for example, id 2 selects "c".
        if (item.getItemId() < 26){
            searchQuery = letters[item.getItemId()];
            // Paging is reset before the list is replaced so the new fetch asks for page 1 of the
            // filtered set.
            lastPageReached = "no";
            page = 1;

            setupListView();

            loadPosts();
            return true;
        }

        // Handle presses on the action bar items
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Clears the letter filter and reloads from page 1 on a fresh list.
        if (item.getItemId() == R.id.action_filterAll) {
            searchQuery = "";
            lastPageReached = "no";
            page = 1;

            setupListView();

            loadPosts();
            return true;
        }
        // Opens search with an empty term; this branch reaches the final return true like any
        // other unhandled item.
        if (item.getItemId() == R.id.action_search) {
            nextIntent = new Intent(PlaceActivity.this, SearchActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("search_term", "");
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        }
        return true;
    }

    /**
     * Loads asynchronously; interstitialAd stays null until onAdLoaded, so a tap before then skips
     * the ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                this.getString(R.string.admob_interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.d("Ads", "Interstitial ad loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.e("Ads", "Failed to load interstitial: " + adError.getMessage());
                        interstitialAd = null;
                    }
                });
    }
}
