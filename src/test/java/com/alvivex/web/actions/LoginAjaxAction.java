/*
 * Execute always returns the login result and does no other work.
 */
package com.alvivex.web.actions;

import com.alvivex.core.app.action.PsAjaxAction;

public class LoginAjaxAction extends PsAjaxAction {
	private static final long serialVersionUID = 1L;

	@Override
	public String execute() {
		return login;
	}
}
