/*
 * Runtime field annotation with one string value that has no default, so every use must supply it.
 */
package com.alvivex.cm.validation.anno.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DateAfter {
	String value();
}
