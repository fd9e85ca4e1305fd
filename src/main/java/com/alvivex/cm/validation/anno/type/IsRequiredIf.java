/*
 * Runtime field annotation with two optional string attributes naming a field and a method.
 */
package com.alvivex.cm.validation.anno.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IsRequiredIf {
	String dependsOnField() default "";
	String dependsOnMethod() default "";
}
