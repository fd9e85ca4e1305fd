/*
 * JPA static metamodel for PsBasePojo, whose static attributes the provider fills in for type-safe
 * criteria queries on uuid and version.
 */
package com.alvivex.core.app.data.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = PsBasePojo.class)
public abstract class PsBasePojo_ {

    public static volatile SingularAttribute<PsBasePojo, String> uuid;
    public static volatile SingularAttribute<PsBasePojo, Long> version;

}
