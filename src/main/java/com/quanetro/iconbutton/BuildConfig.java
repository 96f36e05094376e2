package com.quanetro.iconbutton;

public final class BuildConfig {
}
