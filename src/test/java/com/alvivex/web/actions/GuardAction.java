/*
 * Execute always returns the unauthorized result and does no other work.
 */
package com.alvivex.web.actions;

import com.alvivex.core.app.action.PsAction;

public class GuardAction extends PsAction {
	private static final long serialVersionUID = 1L;

	@Override
	public String execute() {
		return unauthorized;
	}
}
