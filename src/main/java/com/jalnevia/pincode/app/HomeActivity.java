/*
 * Acts as the entry screen. Its search button sends the typed text to SearchActivity, the state
 * button opens StateActivity, and the menu opens search with an empty term or opens settings.
 * onCreate also runs AppHelper.setup with the framework fragment manager and starts mobile ads
 * initialization, whose completion status goes to onAdsInitialized. The fields searchInput,
 * searchTerm and nextIntent are overwritten by each click.
 */
package com.jalnevia.pincode.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.snackbar.Snackbar;

import util.AppHelper;

public class HomeActivity extends AppCompatActivity {
    EditText searchInput;
    String searchTerm;
    Intent nextIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.homeTitle);


        Button searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The input view is looked up again on every click rather than once in onCreate.
                searchInput = findViewById(R.id.searchInput);
                searchTerm = searchInput.getText().toString();
                // Only exactly empty text is rejected; text such as " " passes and is sent as the
                // search term.
                if (!searchTerm.equals("")) {
                    nextIntent = new Intent(HomeActivity.this, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("search_term", searchTerm);
                    nextIntent.putExtras(bundle);
                    startActivity(nextIntent);
                } else {
                    // Empty input shows the emptySearch message and stays on this screen.
                    Snackbar.make(findViewById(R.id.homeLayout), R.string.emptySearch, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        Button stateButton = findViewById(R.id.stateButton);
        stateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                nextIntent = new Intent(HomeActivity.this, StateActivity.class);
                startActivity(nextIntent);
            }
        });
        AppHelper.setup(this, getFragmentManager());
        // The lambda forwards the initialization status to the static onAdsInitialized.
        MobileAds.initialize(this, initializationStatus ->
                onAdsInitialized(initializationStatus)
        );
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item finishes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.actionSearch) {

            Intent intent = new Intent(this, SearchActivity.class);
            Bundle bundle = new Bundle();
            // Unlike the button, the menu search opens SearchActivity even with an empty term.
            bundle.putString("search_term", "");
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        } else if (id == R.id.actionSettings) {
            // Settings opens with no extras.
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
