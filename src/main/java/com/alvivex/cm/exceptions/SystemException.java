package com.alvivex.cm.exceptions;

import com.alvivex.cm.i18n.gen.PsLang;

/**
 * This class extends GeneralException to hold and display a System Exception message.
 * Use this exception class whenever there is an exception that is a programming error 
 * or a resources of the application is unavailable to be accessed.
 */
public class SystemException extends GeneralException {

	private static final long serialVersionUID = -4846587082592343321L;

	/**
	 * @param text
	 * @param cause
	 * @param params
	 */
	public SystemException(final PsLang text, final Throwable cause, final String... params) {
		super(text, cause, params);
	}

	/**
	 * @param text
	 * @param params
	 */
	public SystemException(final PsLang text, final String... params) {
		// The null cause selects the three-argument constructor, so params are stored and
		// substituted into the message by getMessage.
		super(text, null, params);
	}

	/**
	 * @param text
	 * @param cause
	 */
	public SystemException(final PsLang text, final Throwable cause) {
		super(text, cause);
	}
	
	/**
	 * @param text
	 */
	public SystemException(final PsLang text) {
		super(text);
	}
}
