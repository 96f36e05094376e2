/*
 * Receives an editor's attached view and its text on submit or cancel.
 */
package com.valbetor.find.comment;

import android.view.ViewGroup;

public interface EditorCallback {
    void onAttached(ViewGroup v);

    void onSubmit(String content);

    void onSubmit(String content, boolean isAnonymous);

    void onCancel(String content);
}
