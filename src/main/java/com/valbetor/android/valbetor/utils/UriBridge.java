package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The main app's name for the in-app link parser (app.draft.editor.UriBridge): turns a
 * "valbetor://" instruction into the intent of the screen it names, or null.
 */
public abstract class UriBridge extends app.draft.editor.UriBridge {

    @Nullable
    public static Intent createIntent(@NonNull Context context, @NonNull String instructions) {
        return parseIntent(context, instructions);
    }

    @Nullable
    public static Intent parseIntentForUri(@NonNull Context context, @NonNull String instructions) {
        return parseIntent(context, instructions);
    }

    @Nullable
    public static Intent getIntent(@NonNull Context context, @NonNull String instructions) {
        return parseIntent(context, instructions);
    }
}
