// Stand-in for the PrivacySentry annotation library, which no registry serves: marker annotations read by its build plugin, not at run time.
package com.yl.lib.privacy_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PrivacyClassProxy {
}
