/*
 * Builds an item from the request's name, saves it through the repository and sets the saved item
 * as the response result. Execute first stores the current request bean in a static field, then
 * runs the form validator over this action, whose name field is marked required, and only then
 * saves.
 */
package com.alvivex.web.actions;

import com.alvivex.cm.validation.anno.type.IsRequired;
import com.alvivex.core.app.action.PsJsonAction;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.struts2.interceptor.PsNoCacheAware;
import com.alvivex.web.data.PsTestItem;
import com.alvivex.web.data.PsTestItemRepository;

import org.springframework.beans.factory.annotation.Autowired;

/** Saves an item named by the request and answers it. */
public class ItemAction extends PsJsonAction<PsTestItem> implements PsNoCacheAware {
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so each execute overwrites it for every instance.
	 */
	public static PsRequest seen;

	@Autowired
	private PsTestItemRepository repository;

	@IsRequired
	private String name;

	private int qty;

	public void setName(String name) {
		this.name = name;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	@Override
	public String execute() {
		seen = PsApp.getBean(PsRequest.class);
		getFormValidator().validateForm(this);
		PsTestItem item = new PsTestItem();
		item.setName(name);
		getResponse().setResult(repository.save(item));
		return success;
	}
}
