package com.valbetor.android.valbetor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The guide pager's adapter under the name the newer guide screen imports; it is the guide
 * adapter of main.root, which serves a fixed list of guide fragments.
 */
public class GuidePagerAdapter extends com.valbetor.android.valbetor.main.root.adapter.GuidePagerAdapter {

    public GuidePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
