/*
 * Repository of Note entities with String ids; every operation is inherited.
 */
package com.example.notes.data;

import com.alvivex.core.app.data.repo.PsJpaRepository;

public interface NoteRepository extends PsJpaRepository<Note, String> {
}
