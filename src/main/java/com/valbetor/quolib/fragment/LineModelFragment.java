package com.valbetor.quolib.fragment;

import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;

/**
 * The line model list page. AdapterLineModel hands each bound row's scroll view to its listener,
 * so that the rows scroll side by side.
 */
public class LineModelFragment extends Fragment {

    public interface OnSyncListViewListener {
        void onSyncScroll(HorizontalScrollView scrollView);
    }
}
