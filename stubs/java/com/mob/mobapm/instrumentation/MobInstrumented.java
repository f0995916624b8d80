/*
 * Stand-in for the MobTech APM SDK's MobInstrumented marker (not served by Maven Central): marks a
 * class whose connections go through URLConnectionInstrumentation; it has no effect.
 */
package com.mob.mobapm.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MobInstrumented {
}
