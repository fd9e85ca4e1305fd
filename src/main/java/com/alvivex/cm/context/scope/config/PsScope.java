/*
 * Implements a Spring bean scope that keeps a separate bean cache for each thread. Every call goes
 * through getAttr, which reads a static ThreadLocal holder and creates one on first use, so each
 * thread sees its own beans, destruction callbacks and id. Beans stay until refresh or remove runs
 * their callbacks and drops them.
 */
package com.alvivex.cm.context.scope.config;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Simple scope manager for custom scopes, keeping the scoped beans per thread
 */
public class PsScope implements Scope {

	private static Logger logger = LoggerFactory.getLogger(PsScope.class);
	/**
	 * Static, so all PsScope instances share the same per-thread holders whatever their scope
	 * name.
	 */
	private static final ThreadLocal<PsScopeAttribute> attributes = new ThreadLocal<PsScopeAttribute>();
	private String scope;

	public PsScope(String scope) {
		this.scope = scope;
		// Seeds only the constructing thread; other threads get their holder from getAttr.
		attributes.set(new PsScopeAttribute());
	}

	public void destroy() {
		attributes.remove();
	}

	private PsScopeAttribute getAttr() {
		if (attributes.get() == null)
			attributes.set(new PsScopeAttribute());

		return attributes.get();
	}

	protected String getId() {
		return getAttr().getId();
	}

	protected Map<String, Runnable> getDisposables() {
		return getAttr().getDisposables();
	}

	protected Map<String, Object> getBeans() {
		return getAttr().getBeans();
	}

	/**
	 * Runs each callback, clears both maps and renews the id; with both maps empty only the id
	 * changes. A throwing callback stops the loop before anything is cleared.
	 */
	public void refresh() {
		if (!getBeans().isEmpty() || !getDisposables().isEmpty()) {
			for (String name : getDisposables().keySet()) {
				if (logger.isTraceEnabled()) {
					logger.trace("Dispoing Bean:" + name);
				}
				Runnable callback = getDisposables().get(name);
				callback.run();
			}
			getDisposables().clear();
			getBeans().clear();
		}
		getAttr().setId();
	}

	public Object get(String beanName, ObjectFactory<?> factory) {
		// A cached name wins even if its value is null; otherwise the factory runs once for this
		// thread until the name is removed or refreshed.
		if (getBeans().containsKey(beanName)) {
			return getBeans().get(beanName);
		}

		Object bean = factory.getObject();
		getBeans().put(beanName, bean);

		if (logger.isTraceEnabled()) {
			logger.trace("new bean created @(" + beanName + ") in scope: " + scope);
		}

		return bean;
	}

	public void registerDestructionCallback(String key, Runnable runnable) {
		if (logger.isTraceEnabled()) {
			logger.trace("[A]Register Destruction:" + key);
		}
		getDisposables().put(key, runnable);
	}

	public Object remove(String beanName) {
		if (logger.isTraceEnabled()) {
			logger.trace("[T] remove(" + beanName + ")");
		}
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

	public String getConversationId() {
		if (logger.isTraceEnabled()) {
			logger.trace("[T] getConversationId()");
		}
		// Returns the thread name, not the holder id, so the value survives refresh.
		return Thread.currentThread().getName();
	}

	public Object resolveContextualObject(String key) {
		if (logger.isTraceEnabled()) {
			logger.trace("[T] resolveContextualObject(" + key + ")");
		}
		return null;
	}

}
