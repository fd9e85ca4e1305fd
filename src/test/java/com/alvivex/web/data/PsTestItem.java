/*
 * A persisted entity holding only a name, which also serves as its record reference.
 */
package com.alvivex.web.data;

import com.alvivex.core.app.data.entity.PsPojo;

import javax.persistence.Entity;

@Entity
public class PsTestItem extends PsPojo {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Null until a name is set.
	 */
	@Override
	public String getRecordReference() {
		return name;
	}
}
