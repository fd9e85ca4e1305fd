/*
 * Marker annotation with no attributes, kept at runtime and allowed only on fields.
 */
package com.alvivex.cm.validation.anno.type;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IsDate {

}
