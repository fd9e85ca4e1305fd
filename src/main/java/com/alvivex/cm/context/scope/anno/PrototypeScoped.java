/*
 * Meta-annotation that gives a component class Spring's prototype scope, so the container creates
 * a new instance for each lookup or injection.
 */
package com.alvivex.cm.context.scope.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Scope("prototype")
public @interface PrototypeScoped {
}
