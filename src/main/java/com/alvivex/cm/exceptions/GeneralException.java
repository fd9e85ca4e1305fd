package com.alvivex.cm.exceptions;

import com.alvivex.cm.i18n.gen.PsLang;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All business and system exception classes must extend from this class.
 * @see BusinessException 
 * @see SystemException
 */
public class GeneralException 
	extends RuntimeException {
	
	private static final long serialVersionUID = -7388246114118574393L;

	/** Internal Logger */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/** Language idenfier */
	private PsLang text;

	/** Parameters used to replace in the message */
	private String[] params;

	/** Hold root cause */
	private Throwable cause;

	/**
	 * @param text lang to display
	 */
	public GeneralException(final PsLang text) {
		super();
		this.text       = text;
	}

	/**
	 * @param text lang to display
	 * @param params the params set to be replaced in the error message {0}, {1}
	 */
	public GeneralException(final PsLang text, final String... params) {
		super();
		this.text   = text;
		this.params = params;
	}

	/**
	 * @param text lang to display
	 * @param cause the throwable cause to this
	 */
	public GeneralException(final PsLang text, final Throwable cause) {
		super(cause);
		this.text        = text;
		this.cause       = cause;
	}

	/**
	 * @param text lang to display
	 * @param cause the root cause
	 * @param params the parameters set to be replaced
	 */
	public GeneralException(final PsLang text, final Throwable cause, final String... params) {
		super(cause);
		this.text = text;
		this.cause = cause;
		this.params = params;
	}

	public PsLang getText() {
		return text;
	}
	
	public String[] getParams() {
		return params;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}
	
	@Override
	public String getMessage() {
		// Without a text this falls back to RuntimeException's own message: the cause's toString
		// when built with a cause, otherwise null.
		if(text != null) {
			if(params != null) {
				// Placeholders are built from the number of params, e.g. two params give {0} and
				// {1}; "Between {0} and {1}" with ["1","9"] becomes "Between 1 and 9".
				// Placeholders beyond the params stay as written.
				String[] toRepStr = new String[params.length];
				for (int i = 0; i < toRepStr.length; i++) {
					toRepStr[i] = "{" + i + "}";
				}
				return StringUtils.replaceEach(text.msg(), toRepStr, params);
			} else {
				return text.msg();
			}
		}
		return super.getMessage();
	}
	
	
}
