/*
 * Holds one thread's scope state: a random id plus synchronized maps of beans and destruction
 * callbacks, which PsScope reads through the getters. It also has its own get, remove and destroy
 * that work on the same maps in the same way, logging at info and debug level instead of trace.
 */
package com.alvivex.cm.context.scope.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;

/**
 * Simple holder for custom scope that manages the attributes
 */
public class PsScopeAttribute {

	private static Logger logger = LoggerFactory.getLogger(PsScopeAttribute.class);

	private String id;
	private Map<String, Object> beans;
	private Map<String, Runnable> disposables;

	public PsScopeAttribute() {
		setId();
		beans = Collections.synchronizedMap(new HashMap<String, Object>());
		disposables = Collections.synchronizedMap(new HashMap<String, Runnable>());
	}

	public String getId() {
		return id;
	}

	public void setId() {
		// Gives an uppercased random UUID string of 36 characters with hyphens; PsScope.refresh
		// calls it again so the thread gets a new id.
		this.id = UUID.randomUUID().toString().toUpperCase();
	}

	public Map<String, Object> getBeans() {
		return beans;
	}

	public Map<String, Runnable> getDisposables() {
		return disposables;
	}

	public void destroy() {
		// Runs each callback, then clears both maps; unlike PsScope.refresh it leaves the id
		// unchanged.
		if (!getBeans().isEmpty() || !getDisposables().isEmpty()) {
			for (String name : getDisposables().keySet()) {
				Runnable callback = getDisposables().get(name);
				callback.run();
			}
			getDisposables().clear();
			getBeans().clear();
		}
	}

	public Object get(String beanName, ObjectFactory<?> factory) {
		if (getBeans().containsKey(beanName)) {
			return getBeans().get(beanName);
		}

		Object bean = factory.getObject();
		getBeans().put(beanName, bean);
		logger.info("new scoped [" + bean.toString() + "] @(" + beanName + ")");
		return bean;
	}

	public void registerDestructionCallback(String key, Runnable runnable) {
		getDisposables().put(key, runnable);
	}

	public Object remove(String beanName) {
		logger.debug("[T] remove(" + beanName + ")");
		if (getDisposables().containsKey(beanName)) {
			Runnable callback = getDisposables().get(beanName);
			callback.run();
			getDisposables().remove(beanName);
		}

		if (getBeans().containsKey(beanName)) {
			Object bean = getBeans().get(beanName);
			getBeans().remove(beanName);
			return bean;
		}

		return null;

	}

	/**
	 * Returns the holder's id, which changes on every setId call.
	 */
	public String getConversationId() {
		return id;
	}

	public Object resolveContextualObject(String key) {
		return null;
	}

}
