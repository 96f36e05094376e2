package com.valbetor.android.softkeyboard;

public final class BuildConfig {
}
