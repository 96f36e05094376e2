/*
 * Pages fragments in a ViewPager while keeping them alive. A page leaving the window is hidden,
 * and a page coming back is found by tag and shown again. All add, show and hide steps go into one
 * transaction that instantiateItem or destroyItem opens lazily and finishUpdate commits
 * synchronously. The tag combines the container's id with the subclass's getItemKey, so a fragment
 * is reused whenever its key matches. setPrimaryItem gives menu visibility and the user-visible
 * hint to the current page only.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class MyFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem and destroyItem within one update pass, and null between passes.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * The page that currently has its menu and user-visible hint turned on.
     */
    private Fragment currentPrimaryItem = null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    /**
     * The key decides the fragment's tag. Two positions returning the same key resolve to one
     * fragment.
     */
    public abstract String getItemKey(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The container's id is part of every fragment tag and is the add() target, so it must be
        // set.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final String itemKey = getItemKey(position);
        final String name = makeFragmentName(container.getId(), itemKey);
        // A fragment added in an earlier pass, and hidden since, is found here by its tag.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            currentTransaction.show(fragment);
        } else {
            // createFragment runs only when no fragment carries this tag yet.
            fragment = createFragment(position);
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemKey));
        }
        // Every page except the current primary starts with its menu and user-visible hint off.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Hidden rather than removed, so the fragment instance is kept
        currentTransaction.hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // When the primary page changes, the old one is switched off before the new one is
        // switched on. A null object simply clears the primary page.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Runs synchronously so the fragments' views exist before ViewPager calls
            // isViewFromObject. It also allows state loss, so a commit after state is saved does
            // not throw.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page object to a child view by comparing it with that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved. Fragments restored by the FragmentManager are found again by
        // their tags.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(int viewId, String key) {
        // For example, container id 5 and key "a.B" give "android:switcher:5:a.B".
        return "android:switcher:" + viewId + ":" + key;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every object is reported as gone. notifyDataSetChanged makes ViewPager rebuild all
        // pages, and existing fragments are then found again by tag.
        return POSITION_NONE;
    }
}
