/*
 * Offers a rename entry call that loads a PsTestItem by uuid, changes its name and saves it,
 * recording the PsRequest visible inside the call so the tests can inspect it after the thread
 * scope has been replaced.
 */
package com.alvivex.web;

import com.alvivex.core.aop.anno.Entry;
import com.alvivex.core.app.activity.PsSystemActivity;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.web.data.PsTestItem;
import com.alvivex.web.data.PsTestItemRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A batch entry point of the test application.
 */
@Component
public class PsTestActivity extends PsSystemActivity {

	/**
	 * Static, so the tests can still read the request after the call returns and the scope is
	 * refreshed.
	 */
	public static PsRequest seen;

	@Autowired
	private PsTestItemRepository repository;

	@Entry("test/rename")
	public PsTestItem rename(String uuid, String name) {
		seen = PsApp.getBean(PsRequest.class);
		// An unknown uuid gives null here, and the next line then throws, which the failure test
		// depends on.
		PsTestItem item = repository.findByUuid(uuid);
		item.setName(name);
		return repository.save(item);
	}
}
