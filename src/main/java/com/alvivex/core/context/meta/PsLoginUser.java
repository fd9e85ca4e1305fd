/*
 * Read-only view of a logged-in user: its UUID and user ID.
 */
package com.alvivex.core.context.meta;

public interface PsLoginUser {
	public String getUuid();
	public String getUserId();
}
