package com.valbetor.android.utils;

public final class BuildConfig {
}
