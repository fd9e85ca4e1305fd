package com.alvivex.cm.context.scope.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * THis will autoconfigure the Thread scope in Spring framework
 * <p>
 * This would avoid having to define the Thread scope in the XML files<br>
 * To use Thread scope, simply use <b>@Scope("thread")</b> along with your
 * @Bean or @Component annotations
 * </p>
 */
@Configuration
public class PsSpringScopeConfig {

	private static Logger logger = LoggerFactory.getLogger(PsSpringScopeConfig.class);

	@Bean(destroyMethod = "destroy")
	public static BeanFactoryPostProcessor setCustomScope() {
		logger.info("Configured Custom Scopes");
		return new PsScopeConfigurer();
	}
}
