/*
 * Renders EntryItem rows from row_entry_list, each with a title, reaction counts, an image and
 * optional native ad slots. The constructor reads every "breaking" GpAd row from the ad database
 * once. onBindViewHolder then combines AppConfig flags with the database's is_published setting to
 * decide, per row, whether the title is masked, whether the image loads, whether reactions show
 * and which ad container appears. The first row's top ad rotates through the breaking ads using a
 * static index shared by all instances. Other rows get NativeAdBanner.showNextAd at interval
 * positions and at the list end.
 */
package com.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppActions;
import com.base.common.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmevo.ads.NativeAdBanner;
import com.zenmevo.retrofit.database.AdDatabase;
import com.zenmevo.retrofit.model.GpAd;
import com.model.EntryItem;
import com.base.common.AppSettings;

import java.util.ArrayList;
import java.util.List;

public final class EntryAdapter extends RecyclerView.Adapter {
    /**
     * Static, so the rotation position is shared by every EntryAdapter and survives adapter
     * re-creation; it is reset to 0 once it reaches the ad count.
     */
    private static int adIndex;
    /**
     * One loader and one set of cache options are shared by all instances; both memory and disk
     * caching are on.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private static DisplayImageOptions options;
    ArrayList<EntryItem> items;
    MainActivity activity;
    AdDatabase database;
    AppSettings preferences;
    /**
     * Ads with breaking = 1, filled once in the constructor and used only for the first row's top
     * ad.
     */
    List<GpAd> gpAds;

    // builds the display options used by the image loader
    static {
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public EntryAdapter(MainActivity activity, ArrayList<EntryItem> items, AdDatabase database, AppSettings preferences) {
        this.items = items;
        this.activity = activity;
        this.database = database;
        this.preferences = preferences;
        gpAds= new ArrayList<>();
        String query= "select * from table_gpad WHERE breaking = 1";
        Cursor cursor=database.getReadableDatabase().rawQuery(query,null);
        // An empty result leaves gpAds empty, and the top ad then falls back to showNextAd.
        for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
            GpAd item= new GpAd();
            // The time column is read as text and parsed with Long.valueOf, so a non-numeric value
            // throws NumberFormatException and aborts construction.
            item.time=Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            item.breaking=cursor.getInt(cursor.getColumnIndex("breaking"));
            item.priority=cursor.getInt(cursor.getColumnIndex("priority"));
            item.style=cursor.getInt(cursor.getColumnIndex("style"));
            item.size=cursor.getString(cursor.getColumnIndex("size"));
            item.message=cursor.getString(cursor.getColumnIndex("message"));
            item.appName=cursor.getString(cursor.getColumnIndex("app_name"));
            item.iconUrl=cursor.getString(cursor.getColumnIndex("icon_url"));
            item.gallery=cursor.getInt(cursor.getColumnIndex("gallery"));
            item.packageName=cursor.getString(cursor.getColumnIndex("pakage"));
            gpAds.add(item);
        }
        // Closed after the loop; an exception inside the loop skips this close.
        cursor.close();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EntryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_entry_list, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final EntryHolder entryHolder = (EntryHolder) viewHolder;
        final EntryItem entryItem = this.items.get(position);

        // sets item text
        if (!(this.database.getSetting("is_published") == 1)&& AppConfig.hideTitleUntilPublished)
            entryHolder.title.setText("Item " + (position + 1));
        else
            entryHolder.title.setText(entryItem.title.toString());

        // sets likes and loves TextView based on the respective records saved on the
        // database
        if(AppConfig.showReactions) {
            // The pair's first value feeds the love count and its second the like count; a null
            // pair or a null element falls back to AppActions.defaultCount().
            Pair<Integer, Integer> reactions = this.database.getReactions(entryItem.id);
            if (reactions != null) {
                entryHolder.likeCount.setText("" + (reactions.second!=null?reactions.second.toString():(""+ AppActions.defaultCount())));
                entryHolder.loveCount.setText("" + (reactions.first!=null?reactions.first.toString():AppActions.defaultCount()));
            } else {
                entryHolder.likeCount.setText("" + AppActions.defaultCount());
                entryHolder.loveCount.setText("" + AppActions.defaultCount());
            }
            if (AppConfig.socialEnabled) {
                // react saves the count for the entry the layout is tagged with.
                entryHolder.likeLayout.setTag(entryItem.id);
                entryHolder.loveLayout.setTag(entryItem.id);
                // The boolean passed to react is false for a like and true for a love.
                entryHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppActions.react(activity, v, false, database);
                    }
                });

                entryHolder.loveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppActions.react(activity, v, true, database);
                    }
                });
            }
        }else{
            // Only hides the reactions block; nothing in this method shows it again.
            entryHolder.reactionsHolder.setVisibility(View.GONE);
        }

        entryHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entry by the position captured when the row was bound.
                activity.openEntry(position);
            }
        });

        if (AppConfig.adsEnabled && AppConfig.listAdsEnabled) {
            int nextPosition = position + 1;
            // listListAdInterval must be non-zero, because the modulo throws ArithmeticException
            // on 0. With an interval of 5, position 4 gives nextPosition 5 and remainder 0, so a
            // bottom ad follows the fifth item.
            int intervalRemainder = nextPosition % AppConfig.listAdInterval;
            // Row 0 never gets a bottom ad here; it can only carry the top ad.
            if (position != 0) {
                if (intervalRemainder == 0 && AppConfig.showIntervalAds) {
                    NativeAdBanner ad = new NativeAdBanner(activity, (LinearLayout) entryHolder.adBottomContainer.findViewById(R.id.gpAdd));
                    ad.showNextAd(database);
                    entryHolder.adBottomContainer.setVisibility(View.VISIBLE);
                } else if (nextPosition == items.size() && AppConfig.showAdAtListEnd) {
                    NativeAdBanner ad = new NativeAdBanner(activity, (LinearLayout) entryHolder.adBottomContainer.findViewById(R.id.gpAdd));
                    ad.showNextAd(database);
                    entryHolder.adBottomContainer.setVisibility(View.VISIBLE);
                } else {
                    entryHolder.adBottomContainer.setVisibility(View.GONE);
                }
                // Reset on every non-first row because a recycled holder may have shown the top ad
                // before.
                entryHolder.adTopContainer.setVisibility(View.GONE);
            } else {
                if (AppConfig.showTopAd) {
                    NativeAdBanner ad = new NativeAdBanner(activity, (LinearLayout) entryHolder.adTopContainer.findViewById(R.id.gpAdd));
                    if(gpAds!=null&&gpAds.size()>0){
                        // Rotation example: with 3 breaking ads, successive binds of row 0 use
                        // indexes 0, 1, 2 and then wrap to 0. This check also covers a list that
                        // shrank between adapters.
                        if(adIndex >= gpAds.size()){
                            adIndex = 0;
                        }
                        GpAd gp=gpAds.get(adIndex);
                        adIndex++;
                        ad.showAd(gp,database);
                    }else {
                        ad.showNextAd(database);
                    }

                    entryHolder.adTopContainer.setVisibility(View.VISIBLE);
                    entryHolder.adBottomContainer.setVisibility(View.GONE);
                } else {
                    entryHolder.adBottomContainer.setVisibility(View.GONE);
                    entryHolder.adTopContainer.setVisibility(View.GONE);
                }
            }
        } else {
            entryHolder.adBottomContainer.setVisibility(View.GONE);
            entryHolder.adTopContainer.setVisibility(View.GONE);
        }

        // display Image
        if (this.database.getSetting("is_published") == 1 || !AppConfig.hideImagesUntilPublished)
            imageLoader.displayImage(entryItem.imageUrl, entryHolder.layer, options);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds the views looked up once per inflated entry row.
     */
    public final class EntryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView likeCount;
        LinearLayout adBottomContainer;
        LinearLayout adTopContainer;
        public TextView loveCount;
        public LinearLayout loveLayout;
        public LinearLayout likeLayout;
        public ImageView layer;
        public View row;
        LinearLayout reactionsHolder;

        public EntryHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.header_title);
            // This second lookup overwrites the first, so tvTitle is the view the adapter writes
            // to.
            this.title = (TextView) view.findViewById(R.id.tvTitle);
            likeCount = (TextView) view.findViewById(R.id.tvLike);
            this.loveCount = (TextView) view.findViewById(R.id.tvLove);
            loveLayout = (LinearLayout) view.findViewById(R.id.llLove);
            likeLayout = (LinearLayout) view.findViewById(R.id.llLike);
            this.layer = (ImageView) view.findViewById(R.id.ivLayer);
            adTopContainer = (LinearLayout) view.findViewById(R.id.gp_ad_container_top);
            adBottomContainer = (LinearLayout) view.findViewById(R.id.gp_ad_container_bottom);
            reactionsHolder = (LinearLayout) view.findViewById(R.id.loveLikeHolder);
            this.row = view;
        }
    }
}
