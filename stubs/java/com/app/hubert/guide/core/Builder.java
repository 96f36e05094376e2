/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from how
 * this project calls it.
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Collects a guide's pages and how often it may be shown. */
public class Builder {

    final Activity activity;
    final Fragment fragment;
    String label;
    boolean alwaysShow;
    int showCounts = 1;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public Builder(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /** The key under which the guide counts how often it was shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setShowCounts(int count) {
        this.showCounts = count;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller build() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
