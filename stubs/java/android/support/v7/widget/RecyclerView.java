// Stand-in for the support library's RecyclerView: a scrolling ListView whose bridging adapter
// creates one ViewHolder a row through RecyclerView.Adapter, binds it and shows its itemView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter.bridge);
    }

    /** The rows are always a vertical list, as a ListView lays them out. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    /** Adds an item decoration, drawn over the rows. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Decorations are drawn after the rows here, so they appear on top; the real RecyclerView
        // draws ItemDecoration.onDraw beneath the item views.
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    public abstract static class Adapter {
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
                // A holder marked not recyclable is never bound to another row.
                if (holder == null || !holder.recyclable) {
                    // The view type is always 0 in this stub, whereas the real RecyclerView passes
                    // the value from the adapter's getItemViewType.
                    holder = onCreateViewHolder(parent, 0);
                    holder.itemView.setTag(holder);
                }
                onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            bridge.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        boolean recyclable = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }

    public abstract static class ItemDecoration {
        public abstract void onDraw(Canvas canvas, RecyclerView parent);
    }

    public abstract static class LayoutManager {
    }
}
