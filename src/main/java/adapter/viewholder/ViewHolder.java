/*
 * Wraps one inflated item layout for reuse and caches its child views by id. The four-argument
 * constructor inflates the layout and tags its root with the holder. get2 reads that tag back from
 * a recycled view and reuses the holder only when its layout id matches. The setters return the
 * holder so calls can be chained.
 */
package adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    public Context context;
    public View convertView;
    public int layoutId;
    public int position;
    public SparseArray<View> inflatedViews;
    public SparseArray<View> views;

    public ViewHolder() {
        this.inflatedViews = new SparseArray();
        this.views = new SparseArray();
    }

    public ViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
        this.inflatedViews = new SparseArray();
        this.views = new SparseArray();
        this.convertView = this.inflatedViews.get(layoutId);
        this.position = position;
        this.context = context;
        this.layoutId = layoutId;
        if (this.convertView == null) {
            this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            this.inflatedViews.put(layoutId, this.convertView);
            // Storing the holder as the root's tag is what lets get2 recover it when the view is
            // handed back for reuse.
            this.convertView.setTag(this);
        }

    }

    public <BVH extends ViewHolder > BVH get2(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return (BVH)new ViewHolder(context, position, parent, layoutId);
        } else {
            BVH existingHolder = (BVH) convertView.getTag();
            // A recycled view from a different layout is not reused, so a fresh holder inflates
            // the requested layout instead.
            if (existingHolder.layoutId != layoutId) {
                return (BVH)new ViewHolder(context, position, parent, layoutId);
            } else {
                existingHolder.setPosition(position);
                return existingHolder;
            }
        }
    }

    public View getFirstView() {
        // SparseArray orders entries by key, so this returns the root with the smallest layout id.
        // The four-argument constructor stores exactly one root.
        return this.inflatedViews.valueAt(0);
    }

    public View getCachedView(int layoutId) {
        return this.inflatedViews.get(layoutId);
    }

    public <V extends View> V getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            // A miss costs one findViewById on the root, and later calls for the same id hit the
            // cache.
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return (V)view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ViewHolder setText2(int viewId, String text) {
        ((TextView) this.getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean isVisible) {
        View convertView = this.getView(viewId);
        // GONE is used rather than INVISIBLE, so a hidden view also gives up its layout space.
        convertView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
}
