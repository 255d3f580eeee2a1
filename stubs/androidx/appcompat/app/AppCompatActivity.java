/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which is not served here: only the members
 * this app calls, handing the toolbar on to the framework's own action bar.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        // Null before setSupportActionBar, unlike AppCompat with an action-bar theme.
        return supportActionBar;
    }
}
