/*
 * Marks a component class with Spring's thread scope, one instance per thread. Spring does not
 * register this scope by default, and subclasses inherit the marking.
 */
package com.alvivex.cm.context.scope.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Scope("thread")
public @interface ThreadScoped {
}
