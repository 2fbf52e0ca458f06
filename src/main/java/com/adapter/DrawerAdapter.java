/*
 * Binds DrawerItem records to RecyclerView rows inflated from row_drawer_list, showing each title
 * and selected state and sending row clicks to the DrawerListener with the row view and its
 * position. The icon column is hidden whenever AppConfig.showDrawerIcon is false.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppConfig;
import com.model.DrawerItem;
import com.ui.listener.DrawerListener;

import java.util.Collections;
import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter {
    MainActivity activity;
    /**
     * The constructor replaces this empty list with the caller's list and keeps that same list
     * object, so getItemCount and binding reflect any later changes made to it.
     */
    public List<DrawerItem> items = Collections.emptyList();
    DrawerListener listener;

    public DrawerAdapter(MainActivity activity, List<DrawerItem> data, DrawerListener listener) {
        this.items = data;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DrawerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_drawer_list, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DrawerHolder drawerHolder = (DrawerHolder) viewHolder;
        DrawerItem drawerItem = this.items.get(position);
        // Only ever hides the icon column; nothing here makes it visible again, so the static
        // flag's value decides for every bound row.
        if(!AppConfig.showDrawerIcon){
            drawerHolder.iconLayout.setVisibility(View.GONE);
        }
        // Set on every bind because holders are recycled; the row's selected state drives any
        // state-dependent background it uses.
        drawerHolder.row.setSelected(this.items.get(position).selected);
        drawerHolder.title.setText(drawerItem.title);
        drawerHolder.row.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The position is captured at bind time, so the listener receives the index the
                // row had when it was last bound.
                listener.onItemClick(drawerHolder.row, position);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Caches the title, icon container and whole row view found once per inflated row.
     */
    public final class DrawerHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View row;
        public LinearLayout iconLayout;


        public DrawerHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.header_title);
            iconLayout = (LinearLayout)view.findViewById(R.id.llDrawerIcon);
            this.row = view;
        }
    }
}
