/*
 * RecyclerView holder for a footer row; it looks up footer_text_view once at construction, so
 * binding code can set its text without searching again.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public TextView footerText;

    public FooterViewHolder(View itemView) {
        super(itemView);

        footerText = (TextView) itemView.findViewById(R.id.footer_text_view);
    }
}
