/*
 * Runtime field annotation with one required int attribute, value, readable reflectively.
 */
package com.alvivex.cm.validation.anno.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MinValue {
	int value();
}
