/*
 * ListView that, whenever an adapter implementing SectionIndexer is set, copies that adapter's
 * sections to the sidebar of the IndexView it is linked to.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexViewList extends ListView {

    public IndexView indexView;

    public IndexViewList(Context context) {
        super(context);
    }

    public IndexViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SectionIndexer) {
            SectionIndexer sp = (SectionIndexer) adapter;
            // Skipped silently when no IndexView is linked yet. getSections must return an actual
            // String[] at runtime, or the cast throws ClassCastException.
            if (indexView != null && indexView.getSideBar() != null) {
                indexView.getSideBar().setSections((String[])sp.getSections());
            }
        }
    }

    public void setIndexView(IndexView indexView) {
        this.indexView = indexView;
    }
}
