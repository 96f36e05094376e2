package com.valbetor.android.adf.interfaces;

/** A data manager whose view is shown and hidden (see BasicManager). */
public interface IManager {
    void viewShow();

    void viewHide();
}
