// Stand-in for the support library's dialog base (AppCompatDialog, shrunk name d).
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class d extends Dialog {
    public d(Context context, int theme) {
        super(context, theme);
    }
}
