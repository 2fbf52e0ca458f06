/*
 * Shows a list of entries read once from the raw content JSON, with a drawer that the home button
 * toggles and that holds one row per entry in the same order, so a drawer position is also an
 * entry index. One RecyclerView switches between the entry adapter and a page adapter through
 * show, which records the adapter in shown. Back presses, text size changes and the ad callback
 * all branch on that adapter or rebind it. Ads are requested only after the first layout pass, and
 * onComplete then refreshes whichever list is on screen.
 */
package com.base.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.adapter.DrawerAdapter;
import com.adapter.EntryAdapter;
import com.adapter.PageAdapter;
import com.banglaappsgarden.jsbsu.R;
import com.base.common.AppSettings;
import com.base.dialog.ExitDialog;
import com.base.dialog.NotificationDialog;
import com.base.dialog.TextSizeChangeListener;
import com.base.dialog.TextSizeDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.DrawerItem;
import com.model.EntryItem;
import com.ui.listener.DrawerListener;
import com.zenmevo.ads.AdCallback;
import com.zenmevo.ads.AdRequestManager;
import com.zenmevo.retrofit.database.AdDatabase;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the entry list, with a drawer of the entries; an entry opens on its pages.
 */
public class MainActivity extends AppCompatActivity implements DrawerListener, TextSizeChangeListener, AdCallback {
    /** The font of the ad banners. */
    public static Typeface appFont;

    AdDatabase database;
    /**
     * Read once in onCreate; its order sets both the drawer rows and the positions that openEntry
     * takes.
     */
    ArrayList<EntryItem> entries;
    List<DrawerItem> drawerItems = new ArrayList<>();
    DrawerAdapter drawerAdapter;
    RecyclerView drawerList;
    RecyclerView list;
    /** The adapter shown in list: the entries', or an entry's pages'. */
    RecyclerView.Adapter shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set before showEntries, so it is in place when the first adapter is made.
        appFont = Typeface.SERIF;
        database = new AdDatabase(this);
        // The TypeToken gives Gson the generic list type, which a plain class literal cannot
        // express.
        entries = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.content)),
                new TypeToken<ArrayList<EntryItem>>() {}.getType());

        // One drawer row per entry, in order, so drawer position i opens entries.get(i).
        for (EntryItem entry : entries) {
            drawerItems.add(new DrawerItem(entry.title));
        }
        drawerAdapter = new DrawerAdapter(this, drawerItems, this);
        drawerList = (RecyclerView) findViewById(R.id.drawerList);
        drawerList.setAdapter(drawerAdapter);

        list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        showEntries();
        // Runs after the first rows, and their banners' publish request, are made.
        list.post(new Runnable() {
            @Override
            public void run() {
                new AdRequestManager(MainActivity.this).loadAds(getString(R.string.end_point), MainActivity.this,
                        getString(R.string.container_folder));
            }
        });
    }

    /**
     * Every adapter swap goes through here so that shown matches the list; onBackPressed,
     * onComplete and onTextSizeChanged depend on it.
     */
    private void show(RecyclerView.Adapter adapter) {
        shown = adapter;
        list.setAdapter(adapter);
    }

    void showEntries() {
        // Builds a new adapter, with a new settings object, on each call instead of reusing an old
        // one.
        show(new EntryAdapter(this, entries, database, AppSettings.getInstance(this)));
    }

    /** Shows the entry's pages, the first headed by the entry's image. */
    public void openEntry(int position) {
        EntryItem entry = entries.get(position);
        PageAdapter pages = new PageAdapter(this, database, entry.imageUrl);
        // The entry's pages are added to the adapter's own items list after it is constructed.
        pages.items.addAll(entry.pages);
        show(pages);
    }

    public void onHeaderImageClick() {
        startActivity(new Intent(this, ImageSliderActivity.class));
    }

    @Override
    public void onItemClick(View view, int position) {
        for (int i = 0; i < drawerItems.size(); i++) {
            // Only the clicked row ends up selected; for example, clicking row 2 clears a
            // selection on row 0.
            drawerItems.get(i).selected = i == position;
        }
        drawerAdapter.notifyDataSetChanged();
        // The drawer closes before the pages open; the home button shows it again.
        drawerList.setVisibility(View.GONE);
        openEntry(position);
    }

    @Override
    public void onTextSizeChanged() {
        // Works for either list, because it rebinds whichever adapter is shown.
        shown.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        // A new EntryAdapter reads the breaking ads and binds banners hidden before the feed anew.
        if (shown instanceof PageAdapter) {
            // The pages stay open and only their rows are rebound.
            shown.notifyDataSetChanged();
        } else {
            showEntries();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home toggles the drawer between visible and gone.
                drawerList.setVisibility(drawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            case R.id.action_text_size:
                TextSizeDialog dialog = new TextSizeDialog(this);
                // Set before show so that the dialog can report back through onTextSizeChanged.
                dialog.listener = this;
                dialog.show();
                return true;
            case R.id.action_notification:
                new NotificationDialog(this).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (shown instanceof PageAdapter) {
            // Back from the pages returns to the entry list; on the entry list it opens the exit
            // dialog.
            showEntries();
        } else {
            new ExitDialog(this).show();
        }
    }
}
