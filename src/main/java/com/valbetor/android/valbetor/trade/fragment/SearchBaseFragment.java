package com.valbetor.android.valbetor.trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the trade search fragments (the search bar and the stock result list). The view comes
 * from getLayoutId (a subclass that returns 0 supplies its own view in onCreateView) and is set up
 * by initViews; initContent runs once the view exists. A fragment with event handlers
 * (onEventMainThread) receives events from its creation until it is destroyed.
 */
public abstract class SearchBaseFragment extends Fragment {

    /** The host activity, from onAttach. */
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void initContent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search bar has no event handlers, and EventBus refuses a subscriber without any.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // nothing to receive
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
