package com.alvivex.cm.exceptions;

import com.alvivex.cm.i18n.gen.PsLang;

/**
 * Unchecked exception whose message is the PsLang text with {0}, {1} filled from params, as built
 * in GeneralException.getMessage.
 */
public class BusinessException 
	extends GeneralException {
	
	private static final long serialVersionUID = -4133093199204368982L;

	/**
	 * @param text
	 * @param cause
	 * @param params
	 */
	public BusinessException(final PsLang text, final Throwable cause, final String... params) {
		super(text, cause, params);
	}

	/**
	 * @param text
	 * @param params
	 */
	public BusinessException(final PsLang text, final String... params) {
		super(text, params);
	}

	/**
	 * @param text
	 * @param cause
	 */
	public BusinessException(final PsLang text, final Throwable cause) {
		super(text, cause);
	}

	/**
	 * @param text
	 */
	public BusinessException(final PsLang text) {
		super(text);
	}

}
