/*
 * JPA repository for test items, keyed by String identifiers.
 */
package com.alvivex.web.data;

import com.alvivex.core.app.data.repo.PsJpaRepository;

public interface PsTestItemRepository extends PsJpaRepository<PsTestItem, String> {
}
