/*
 * Shows concept search results with one ConceptsInfo per row and the current keyword highlighted
 * in the concept name, and passes a tap on the name to the SearchRstListener. The keyword and the
 * listener are plain fields set from outside. The keyword is read when a row is bound and the
 * listener when a row is clicked.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.SearchRstListener;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

public class SearchRstCctAdapter extends SimpleBaseAdapter {
    private SearchRstListener listener;
    private String keyword;

    protected SearchRstCctAdapter(Context context) {
        super(context, null);
    }

    public void setListener(SearchRstListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_search_cct_item;
    }

    @Override
    public View bindView(int position, final View convertView, final ViewHolder holder) {
        TextView tvTitle = (TextView) holder.findView(R.id.search_cct);
        final ConceptsInfo concept = (ConceptsInfo) items.get(position);
        if (concept != null) {
            // The highlight colour comes from the btn_blue resource; a keyword set after a row is
            // bound only shows once that row is bound again.
            tvTitle.setText(JFUtils.highlightKeyword(concept.getName(), keyword, context.getResources().getColor(R.color.btn_blue)));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener field is read at click time, so a listener set after binding
                    // still gets the tap; with no listener the tap is dropped.
                    if (listener != null) {
                        listener.onConceptSelected(concept);
                    }
                }
            });
        }
        return convertView;
    }
}
