/*
 * Shows a fixed three-item menu and, on tap, fires an intent chosen by the row's position: a share
 * chooser with a recommendation text, this app's page through a market: URI, or the website in a
 * browser. The toolbar's up arrow closes the activity.
 */
package com.jalnevia.pincode.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Order matters: the click listener maps positions 0, 1 and 2 to share, rate and website, so
     * reordering these labels means reordering the switch cases too.
     */
    String[] menuItems = { "Share App","Rate App", "Our Website"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // setup Action Bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.settings_menu_item, menuItems);
        ListView list=findViewById(R.id.settingsList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent;
                // Any position past 2 falls to default and does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                SettingsActivity.this.getResources()
                                        .getString(R.string.shareSubject));

                        // The store link is built from getPackageName(), so it follows the
                        // installed app's package rather than a fixed id.
                        intent.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                "\nLet me recommend you this application"
                                        + "\n\n"
                                        + "https://play.google.com/store/apps/details?id="
                                        + getPackageName() + " \n\n");

                        // Wrapping the intent in a chooser asks the user to pick a sharing app
                        // each time instead of using a saved default.
                        startActivity(Intent.createChooser(intent,
                                "choose one"));
                        break;
                    case 1:
                        final String appName=getPackageName();
                        intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName));
                        // NO_HISTORY keeps the store screen out of the back stack once the user
                        // leaves it, and NEW_DOCUMENT opens it as its own entry in recents rather
                        // than inside this task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(
                                        "https://website.example"));
                        startActivity(intent);
                        break;

                    default:

                }
            }

        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just finishes, returning to whichever screen started this one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
