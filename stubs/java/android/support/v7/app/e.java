// Stand-in for the support library's activity base (AppCompatActivity, shrunk name e): no registry
// here serves the support library, so it runs over the framework's own action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** Sets the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Delegate b_() {
        return new Delegate();
    }

    /** Hands out the action bar, as the support library's delegate does. */
    public final class Delegate {
        public a a() {
            return new a(getActionBar());
        }
    }
}
