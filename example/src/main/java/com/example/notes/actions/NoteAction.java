/*
 * Builds a Note from the title and text request parameters, saves it and answers with the saved
 * entity. Struts fills the fields through the setters before execute runs. execute runs the form
 * validator on this action, copies both fields into a new Note, saves it through the injected
 * repository and sets the saved note as the response result.
 */
package com.example.notes.actions;

import com.alvivex.cm.validation.anno.type.IsRequired;
import com.alvivex.cm.validation.anno.value.MaxLength;
import com.alvivex.core.app.action.PsJsonAction;
import com.example.notes.data.Note;
import com.example.notes.data.NoteRepository;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * /note.do?title=..&text=.. saves a note and answers it as JSON.
 */
public class NoteAction extends PsJsonAction<Note> {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by Spring injection, so the action must be created by a Spring-aware object factory
	 * or repository stays null when execute calls save.
	 */
	@Autowired
	private NoteRepository repository;

	/**
	 * Only title carries validation annotations, a required check and a 40-character limit; text
	 * is saved as given, even null.
	 */
	@IsRequired
	@MaxLength(length = 40)
	private String title;

	private String text;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String execute() {
		getFormValidator().validateForm(this);
		Note note = new Note();
		note.setTitle(title);
		note.setText(text);
		// The entity returned by save is sent, not the local note, so any values set on saving
		// appear in the JSON.
		getResponse().setResult(repository.save(note));
		return success;
	}
}
