/*
 * Spring Data repository base that adds a uuid lookup derived from its method name;
 * @NoRepositoryBean keeps it from becoming a bean itself.
 */
package com.alvivex.core.app.data.repo;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface PsJpaRepository<T, ID extends Serializable> extends JpaRepository<T, ID> {

    public T findByUuid(String uuid);

}
