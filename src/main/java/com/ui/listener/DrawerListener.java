/*
 * MainActivity receives the clicked drawer position and opens that entry.
 */
package com.ui.listener;

import android.view.View;

public interface DrawerListener {
    void onItemClick(View view, int position);
}
