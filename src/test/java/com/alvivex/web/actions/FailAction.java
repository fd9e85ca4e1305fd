package com.alvivex.web.actions;

import com.alvivex.core.app.action.PsJsonAction;

/** Answers error with an action error and a field error. */
public class FailAction extends PsJsonAction<String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String execute() {
		addActionError("text missing");
		addFieldError("text", "too short");
		return error;
	}
}
