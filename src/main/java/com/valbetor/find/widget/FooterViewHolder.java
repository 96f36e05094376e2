/*
 * Holds a RecyclerView footer row and caches its TextView, found once by id when the holder is
 * built.
 */
package com.valbetor.find.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public TextView footerTextView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        footerTextView = (TextView) itemView.findViewById(R.id.footer_text_view);
    }
}
