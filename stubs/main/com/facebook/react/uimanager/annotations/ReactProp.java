// Stand-in for React Native's ReactProp (host framework): marks the setter of a view prop.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * React Native's ReactProp also has defaultInt, defaultDouble and customType, which this one
 * lacks.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactProp {
    String name();

    float defaultFloat() default 0f;

    boolean defaultBoolean() default false;
}
