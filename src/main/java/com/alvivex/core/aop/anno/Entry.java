/*
 * Runtime method annotation whose required value becomes the function id that PsCoreAdvice starts
 * a PsRequest with.
 */
package com.alvivex.core.aop.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Entry {
	String value();
}
