package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: marks code that the SDK's
 * build plugin instrumented. It has no effect.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
