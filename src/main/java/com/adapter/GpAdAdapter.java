/*
 * Shows one native ad per row. Each row is inflated from row_gp_ad_exit, and a NativeAdBanner
 * fills it from the matching GpAd and the ad database. The given list is kept as is and its size
 * is logged at construction. Every bind is also logged.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.d.a.util.Logger;
import com.zenmevo.ads.NativeAdBanner;
import com.zenmevo.retrofit.database.AdDatabase;
import com.zenmevo.retrofit.model.GpAd;

import java.util.List;

public final class GpAdAdapter extends RecyclerView.Adapter {
    List<GpAd> items;
    MainActivity activity;
    AdDatabase dataSource;

    public GpAdAdapter(MainActivity activity, List<GpAd> items, AdDatabase dataSource) {
        this.items = items;
        this.activity = activity;
        this.dataSource = dataSource;
        // items.size() is called here, so a null list fails at construction rather than at first
        // layout.
        Logger.logInfo("size: gp ad" + items.size());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gp_ad_exit, parent, false);
        return new GpAdHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GpAdHolder gpAdHolder = (GpAdHolder) holder;
        // The GpAd at this position decides the ad shown; the list is indexed directly, so it must
        // not shrink without the adapter being notified.
        GpAd item = items.get(position);
        // A new NativeAdBanner is created on every bind, including when a recycled holder is reused, and
        // it fills that holder's gpAdd container.
        NativeAdBanner ad = new NativeAdBanner(activity, (LinearLayout) gpAdHolder.root.findViewById(R.id.gpAdd));
        ad.showAd(item, dataSource);
        Logger.logInfo("onBindViewHolder");
    }

    /**
     * Keeps only the inflated root, from which each bind looks up the gpAdd container.
     */
    public final class GpAdHolder extends RecyclerView.ViewHolder {
        public View root;

        public GpAdHolder(View view) {
            super(view);
            this.root = view;
        }
    }
}
