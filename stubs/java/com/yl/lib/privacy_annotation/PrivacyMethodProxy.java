// Stand-in for the PrivacySentry annotation library, which no registry serves: marker annotations read by its build plugin, not at run time.
package com.yl.lib.privacy_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PrivacyMethodProxy {
    Class<?> originalClass();

    String originalMethod() default "";

    int originalOpcode() default MethodInvokeOpcode.INVOKESTATIC;
}
