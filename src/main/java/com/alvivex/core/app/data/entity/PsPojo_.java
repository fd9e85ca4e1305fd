/*
 * JPA static metamodel for the PsPojo creation and last-update columns, extending PsBasePojo_ so
 * uuid and version stay reachable too. The persistence provider sets these static fields when the
 * persistence unit starts. Until then they are null, so criteria queries built on them must run
 * after that point.
 */
package com.alvivex.core.app.data.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = PsPojo.class)
public abstract class PsPojo_ extends PsBasePojo_ {
	public static volatile SingularAttribute<PsPojo, String> creationPgm;
	public static volatile SingularAttribute<PsPojo, String> ludPgm;
	public static volatile SingularAttribute<PsPojo, String> creationUser;
	public static volatile SingularAttribute<PsPojo, Date> creationTime;
	public static volatile SingularAttribute<PsPojo, String> ludTrx;
	public static volatile SingularAttribute<PsPojo, String> creationIp;
	public static volatile SingularAttribute<PsPojo, String> ludUser;
	public static volatile SingularAttribute<PsPojo, Date> ludTime;
	public static volatile SingularAttribute<PsPojo, String> ludIp;
	public static volatile SingularAttribute<PsPojo, String> creationTrx;

}
