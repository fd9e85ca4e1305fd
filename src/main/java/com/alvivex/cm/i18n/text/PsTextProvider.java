/*
 * Contract for collecting user-facing text: errors grouped by field name, action errors and action
 * messages, plus lookup of PsLang keys in a message bundle and checks on whether anything has been
 * collected.
 */
package com.alvivex.cm.i18n.text;

import com.alvivex.cm.i18n.gen.PsLang;

public interface PsTextProvider {
	
	void addFieldError(final String fieldName, final String errorText);
	
	/**
	 * Takes a key and params instead of ready-made text, so the implementation resolves the
	 * message itself.
	 */
	void addFieldError(final String fieldName, final PsLang key, final String... params);
	
	void addActionError(final PsLang key, final String... params);
	
	void addActionMessage(final PsLang key, final String... params);

	//===========================================================================================================
	// MESSAGE BUNDLE
	//===========================================================================================================
	String getText(final PsLang key);

	String getText(final PsLang key, final String[] params);

	/**
	 * In PsDefaultTextProvider, defaultValue is returned when the key has no bundle entry, and an
	 * empty one falls back to the key's name.
	 */
	String getText(final PsLang key, final String[] params, final String defaultValue);
	
	
	//===========================================================================================================
	// VALIDATION
	//===========================================================================================================
	boolean isHasErrors();

	boolean isHasActionErrors();

	boolean isHasFieldErrors();

	boolean isHasActionMessages();
}
