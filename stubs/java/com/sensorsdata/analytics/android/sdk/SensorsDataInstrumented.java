package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Sensors Analytics SDK, which no registry serves: marks code that the SDK's
 * build plugin instrumented. It has no effect.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
