/*
 * Registers one scope with Spring through CustomScopeConfigurer, named by THREAD and backed by a
 * PsScope, and lets callers refresh or destroy it later by name.
 */
package com.alvivex.cm.context.scope.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.CustomScopeConfigurer;

public class PsScopeConfigurer extends CustomScopeConfigurer {

	private Logger logger = LoggerFactory.getLogger(getClass());

	private Map<String, Object> scopes;
	public static final String THREAD = "thread";

	public PsScopeConfigurer() {
		if (logger.isTraceEnabled()) {
			logger.trace("::SCOPE_CONFIG::INIT::");
		}
		scopes = Collections.synchronizedMap(new HashMap<String, Object>());
		this.scopes.put(THREAD, new PsScope(THREAD));
		// The same map stays in the field, so refresh and destroy reach the scope instance that
		// Spring uses.
		this.setScopes(scopes);
	}

	public void destroy() {
		logger.info("::SCOPE_CONFIG::DESTROY::");
		for (Object scope : scopes.values()) {
			if (scope instanceof PsScope) {
				((PsScope) scope).destroy();
			}
		}
		// After this, refresh of any name only logs a warning.
		scopes.clear();
	}

	public void refreshThread() {
		refresh(THREAD);
	}

	public void refresh(String scope) {
		if (logger.isTraceEnabled()) {
			logger.trace("::SCOPE_CONFIG::REFRESH::");
		}
		// An unknown name only logs a warning and changes nothing.
		if (scopes.get(scope) != null) {
			((PsScope) scopes.get(scope)).refresh();
			if (logger.isDebugEnabled()) {
				logger.debug("::" + scope + "::SCOPE::REFRESHED::\n");
			}
		} else {
			logger.warn("No custom scope configured with name: [" + scope + "]. Will not perform REFRESH request");
		}
	}
	
}
