package com.valbetor.android.adf.interfaces;

/** Base of a manager's data-update listeners; each manager's listener names its own callbacks. */
public interface OnDataUpdateListener {
}
