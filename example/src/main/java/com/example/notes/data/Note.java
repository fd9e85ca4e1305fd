/*
 * JPA entity for one note with a title and a text, inheriting its id and common columns from
 * PsPojo; its record reference is the title.
 */
package com.example.notes.data;

import com.alvivex.core.app.data.entity.PsPojo;

import javax.persistence.Entity;

@Entity
public class Note extends PsPojo {
	private static final long serialVersionUID = 1L;

	private String title;
	private String text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getRecordReference() {
		return title;
	}
}
