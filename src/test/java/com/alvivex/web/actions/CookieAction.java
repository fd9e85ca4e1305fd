package com.alvivex.web.actions;

import com.alvivex.core.app.action.PsJsonAction;

/** Answers the value of cookie "in", removes it and adds cookie "out". */
public class CookieAction extends PsJsonAction<String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String execute() {
		getResponse().setResult(getCookie().getValue("in"));
		getCookie().remove("in");
		getCookie().add("out", "v2", "test");
		return success;
	}
}
