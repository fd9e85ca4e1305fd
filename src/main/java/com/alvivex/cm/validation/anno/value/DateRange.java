/*
 * Runtime field annotation with two required string attributes, fromDate and toDate, neither
 * having a default.
 */
package com.alvivex.cm.validation.anno.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DateRange {
	String fromDate();
	String toDate();
}
