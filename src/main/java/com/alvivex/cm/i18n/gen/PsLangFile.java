package com.alvivex.cm.i18n.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * PsLangFile is an annotation used to mark any enum class that implements the PsLang interface
 * as a language file template.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface PsLangFile {
	
}
