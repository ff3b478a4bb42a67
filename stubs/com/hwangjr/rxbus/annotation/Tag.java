// Stand-in for hwangjr RxBus's com.hwangjr.rxbus.annotation.Tag: the tag a @Subscribe method
// listens on.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    /** The tag of post(event) and of a @Subscribe without tags. */
    String DEFAULT = "rxbus_default_tag";

    String value() default DEFAULT;
}
