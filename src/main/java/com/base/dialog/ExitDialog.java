/*
 * Full-screen dialog listing the ads returned by the database's getGpAds in a vertical list with
 * dividers. Cancel only closes the dialog, while Exit closes it and also finishes the MainActivity
 * passed to the constructor.
 */
package com.base.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.GpAdAdapter;
import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.utility.DividerDecoration;
import com.zenmevo.retrofit.database.AdDatabase;

public final class ExitDialog extends AppCompatDialog {

    RecyclerView recyclerView;

    AdDatabase storage;

    MainActivity activity;
    public ExitDialog(MainActivity activity) {
        super(activity, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
        this.activity =activity;
        // The database is opened once here and handed to the adapter together with its ad list, so
        // both use the same instance.
        storage = new AdDatabase(activity);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gp_ad_exit);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The list content is fixed when the dialog is created; later database changes are not
        // reflected unless the dialog is rebuilt.
        recyclerView.setAdapter(new GpAdAdapter(activity,storage.getGpAds(),storage));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity));

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed first so its window is closed before the owning activity
                // finishes.
                activity.finish();
            }
        });
    }
}
