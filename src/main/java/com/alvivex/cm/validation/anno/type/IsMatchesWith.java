/*
 * Runtime field annotation with three optional string attributes, matchField, matchMethod and
 * errorText, each readable reflectively.
 */
package com.alvivex.cm.validation.anno.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IsMatchesWith {
	String matchField() default "";
	String matchMethod() default "";
	String errorText() default "";
}
