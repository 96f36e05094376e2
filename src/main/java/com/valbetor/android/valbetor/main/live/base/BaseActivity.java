package com.valbetor.android.valbetor.main.live.base;

/**
 * The live screens' base activity: the app's own base activity (event bus registration, theme,
 * activity stack) under the live package's name, for screens that build their layout themselves in
 * onCreate.
 */
public abstract class BaseActivity extends com.valbetor.android.valbetor.utils.base.BaseActivity {
}
