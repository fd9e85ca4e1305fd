package com.alvivex.core.context.meta;

/**
 * A login session, identified by its UUID session key, with its user.
 */
public interface PsLoginSession {
	/**
	 * 
	 * @return UUID of session ( Session Key ) 
	 */
	public String getUuid();
	public PsLoginUser getUser();
}
