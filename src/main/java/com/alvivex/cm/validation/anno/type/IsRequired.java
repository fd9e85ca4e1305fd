/*
 * Runtime field marker with no attributes, itself annotated with Bean Validation's @NotNull and
 * with @Inherited.
 */
package com.alvivex.cm.validation.anno.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.constraints.NotNull;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@NotNull
@Inherited
public @interface IsRequired {

}
