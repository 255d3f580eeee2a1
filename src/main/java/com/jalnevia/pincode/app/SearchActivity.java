/*
 * Searches pincode offices for the text in the input box, one page per request, and appends each
 * page to a list whose rows open a post office screen on tap. Typing restarts a one-second timer.
 * When it fires, paging is reset, a fresh list and adapter replace the old ones, and page 1 is
 * requested. Scrolling to the last row requests the next page while no fetch is running and the
 * last page has not been seen. Each SearchTask records the list it was started for and drops its
 * rows if a newer search has replaced that list, so stale pages never mix into new results.
 */
package com.jalnevia.pincode.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import adapters.SearchResultAdapter;

import api.ApiClient;

import model.SearchResult;

import util.NetworkUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    EditText searchInput;
    private ProgressBar progressBar;
    private ListView listView;
    private SearchResultAdapter adapter;
    private ArrayList<SearchResult> results;
    /**
     * SearchTask reads this when it builds the request, so it holds the latest typed term rather
     * than one fixed per task; it is only updated from non-empty input.
     */
    public String searchTerm;
    /**
     * Set in SearchTask.onPreExecute and cleared in onPostExecute; the scroll listener will not
     * start a second fetch while it is true.
     */
    boolean loadingMore = false;
    /**
     * Next page to request, starting at 1; only onPostExecute advances it, after a page parses,
     * and a new search resets it to 1.
     */
    public int page = 1;
    /**
     * Becomes "yes" once a response reports its current page equal to its last page; this stops
     * scroll-triggered fetches until a new search sets it back to "no".
     */
    public String endReached = "no";
    /**
     * Replaced rather than reused on each keystroke, because a cancelled Timer cannot schedule
     * further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Starts one SearchTask for the current page and term if the device is online, otherwise shows
     * a snackbar; it returns true either way, so the value says nothing about the outcome.
     */
    public Boolean startSearch() {

        if (NetworkUtils.isOnline(getApplicationContext())) {
            new SearchTask().execute();
        } else {
            Snackbar.make(findViewById(R.id.searchLayout), "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
        }
        return true;
    }
    /**
     * Gives the activity a new empty list and a new adapter bound to it; a SearchTask still
     * running for the old list sees the change and discards its rows.
     */
    public Boolean setupResults() {
        results = new ArrayList<>();
        adapter = new SearchResultAdapter(this, results);
        listView = findViewById(R.id.searchList);
        listView.setAdapter(adapter);
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // setup Action Bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle searchBundle = getIntent().getExtras();
        // StateActivity sends an empty string here. The text is shown in the input before the
        // watcher is attached, and onCreate does not call startSearch directly.
        searchTerm = searchBundle.getString("search_term");
        searchInput = findViewById(R.id.searchInput);
        searchInput.setText(searchTerm);
        setupResults();
        progressBar = findViewById(R.id.progressBar);
        // setup lisview item clicks
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent postOffice = new Intent(SearchActivity.this, PostOfficeActivity.class);
                // Position indexes results, the list the adapter shows; the key was built in
                // SearchTask as state slug, district and office name joined by slashes.
                String pinKey = results.get(position).getKey();
                String pinName = results.get(position).getName();
                Bundle postBundle = new Bundle();
                postBundle.putString("key", pinKey);
                postBundle.putString("name", pinName);
                postBundle.putString("type", "post");
                postOffice.putExtras(postBundle);
                startActivity(postOffice);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list also meets this test (0 + 0 == 0). loadingMore is cleared once a
                // fetch is done, so a page that failed is fetched again on the next scroll.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && !loadingMore
                        && endReached == "no") {
                    startSearch();
                }
            }
        });
        // add event watcher for text input
        searchInput.addTextChangedListener(new TextWatcher() {
            private final long delayMs = 1000; // milliseconds of debounce
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // debounce
                if (s.length() != 0) {
                    // Stored at once but used only when the timer fires and SearchTask runs;
                    // clearing the field stores nothing and leaves any pending search scheduled
                    // with the last non-empty term.
                    searchTerm = searchInput.getText().toString();
                    // Cancelling drops the search scheduled by the previous keystroke, so only a
                    // full second's pause after the last character leads to a request; typing
                    // "abc" quickly yields one search, for "abc".
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // A TimerTask runs on the timer's own thread, so the reset and the new
                            // task are posted to the UI thread, where views, the adapter and the
                            // AsyncTask are handled.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // user did not type another character
                                    // so do your search now
                                    page = 1;
                                    endReached = "no";
                                    setupResults();
                                    startSearch();
                                }
                            });
                        }
                    }, delayMs);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Drops a search still waiting for typing to pause, and the timer's thread with it.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * doInBackground parses a page off the UI thread. onPostExecute, on the UI thread, hands its
     * rows and paging to the list the task was started for, unless a new search has replaced it.
     */
    class SearchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured at construction and compared against results in onPostExecute to detect a newer
         * search.
         */
        private final ArrayList<SearchResult> list = results;
        private final ArrayList<SearchResult> rows = new ArrayList<>();
        /**
         * Copies page at construction; it is incremented once, only after a response parses, and
         * written back to page in onPostExecute.
         */
        private int nextPage = page;
        /**
         * Set when the response's current_page equals its last_page; onPostExecute turns it into
         * endReached = "yes".
         */
        private boolean lastPage = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingMore = true;
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Reads page and searchTerm as they are when the background work runs; Uri.encode
            // escapes the term so a space or & stays within the q value, e.g. "new delhi" becomes
            // "new%20delhi".
            JSONObject jsonData = ApiClient.get("pincode-search?data=1&page="+page+"&q="+Uri.encode(searchTerm));
            if (jsonData != null) {
                try {
                    if (jsonData.length() > 0) {
                        // Parse it!
                        JSONObject resultsData = jsonData.getJSONObject("data");
                        JSONArray jsonResults = resultsData.getJSONArray("data");
                        // Both values are read as strings and compared as text: current_page 3
                        // with last_page 3 marks the last page, while 2 with 5 does not.
                        if (resultsData.getString("current_page").equals(resultsData.getString("last_page"))) {
                            lastPage = true;
                        }
                        int size = jsonResults.length();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                SearchResult resultData = new SearchResult();
                                JSONObject pinData = jsonResults.getJSONObject(i);
                                String name = pinData.getString("officename");
                                String district = pinData.getString("districtname");
                                String pincode = pinData.getString("pincode");
                                String state = pinData.getJSONObject("state").getString("slug");
                                // Row text is the office name, a dash and the pincode; the key
                                // joins state slug, district and office name with slashes and is
                                // later passed to PostOfficeActivity.
                                resultData.setName(name+" - "+pincode);
                                resultData.setKey(state+"/"+district+"/"+name);
                                rows.add(resultData);
                            }
                        }
                        // Reached only when the whole page parsed, including an empty data array,
                        // so a failed, empty or null response leaves the page number unchanged and
                        // the same page is requested again.
                        nextPage++;
                    }
                } catch (JSONException e) {
                    // A page other than the last is fetched again, so the rows before the failing
                    // entry are dropped rather than added twice.
                    if (!lastPage) {
                        rows.clear();
                    }
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void jsondata) {
            super.onPostExecute(jsondata);
            progressBar.setVisibility(View.GONE);
            // A different list means setupResults ran for a newer search after this task began;
            // its rows, paging and loadingMore are left to the newer task.
            if (list != results) {
                return;
            }
            results.addAll(rows);
            // A task started at page 2 that parsed sets page to 3; one that failed leaves it at 2.
            page = nextPage;
            if (lastPage) {
                endReached = "yes";
            }
            loadingMore = false;
            // The snackbar shows only when no rows exist at all; a later page that adds nothing to
            // a non-empty list just refreshes the adapter.
            if (results.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                Snackbar.make(findViewById(R.id.searchLayout), "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
