package com.valbetor.trans.baseui;

public final class BuildConfig {
}
