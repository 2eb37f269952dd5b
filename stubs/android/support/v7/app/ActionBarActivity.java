// Stand-in for the Android support library's ActionBarActivity, which no registry reached here
// serves: an Activity whose support action bar and fragment manager are the platform's own.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class ActionBarActivity extends Activity {
    public ActionBar getSupportActionBar() {
        // Never null, unlike the library.
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
