/*
 * Registers an auto-proxy creator that wraps beans by name pattern with the PsCoreAdvice
 * interceptors found in the application context.
 */
package com.alvivex.core.aop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.autoproxy.BeanNameAutoProxyCreator;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PsSpringAopConfig implements ApplicationContextAware {
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private ApplicationContext appCtx;
	
	/**
	 * Stores the context that getAutoProxy uses to look up interceptor bean names.
	 */
	public void setApplicationContext(ApplicationContext appCtx) throws BeansException {
		this.appCtx = appCtx;
	}
	
	// Proxies every bean named "*Activity" with the PsCoreAdvice interceptors
	@Bean
	public BeanNameAutoProxyCreator getAutoProxy() {
		logger.info("Configuring AOP interceptors");
		BeanNameAutoProxyCreator apc = new BeanNameAutoProxyCreator();
		apc.setBeanNames("*Activity");
		// Class-based proxies, so beans without interfaces can still be intercepted.
		apc.setProxyTargetClass(true);
		// Interceptors are named, not passed; every PsCoreAdvice bean found is applied in the
		// order returned.
		apc.setInterceptorNames(appCtx.getBeanNamesForType(PsCoreAdvice.class));
		return apc;
	}
}
