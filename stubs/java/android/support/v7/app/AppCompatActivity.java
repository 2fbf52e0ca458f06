// Stand-in for the support library's AppCompatActivity: no registry here serves the support
// library, so it runs over the framework's own action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Sets the toolbar as this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here, unlike AppCompatActivity.
        return new ActionBar(getActionBar());
    }
}
