/*
 * Combines an IndexViewList, a SideBar and a label TextView from one inflated layout. Inflation
 * links the list back to this view, so setting an adapter that implements SectionIndexer sends its
 * sections to the sidebar. The sidebar is handed the label to show the current section. The
 * remaining methods forward to the sidebar.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.common.R;

public class IndexView extends FrameLayout {

    public IndexViewList listView;
    public SideBar sideBar;

    public IndexView(Context context) {
        super(context);
        initView();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_view, this);
        listView = findViewById(R.id.index_view_list);
        TextView indexLabel = findViewById(R.id.index_view_label);
        sideBar = findViewById(R.id.index_view_sidebar);
        // The link is made before the list can be reached through getListView, so any adapter set
        // afterwards finds the sidebar.
        listView.setIndexView(this);
        sideBar.setTextView(indexLabel);
    }

    public ListView getListView() {
        return listView;
    }

    public SideBar getSideBar() {
        return sideBar;
    }

    public void setOnSelectSectionListener(SideBar.OnSelectSectionListener listener) {
        sideBar.setOnSelectSectionListener(listener);
    }

    public void setSections(String[] sections) {
        sideBar.setSections(sections);
    }

}
