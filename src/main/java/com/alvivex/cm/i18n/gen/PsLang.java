package com.alvivex.cm.i18n.gen;

/**
 * Language interface defines a localization text. 
 * All implmentation of this interface must define at least two methods.
 * 
 * public String name();
 * public String msg();
 * 
 * @see PsLangFile
 */
public interface PsLang {

	/**
	 * @return name of the enum key defined in the class.
	 */
	public String name();

	/**
	 * @return default localized message of the enum key
	 */
	public String msg();
	
}
