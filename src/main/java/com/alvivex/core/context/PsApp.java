/*
 * Exposes the Spring application context through static methods. Code that Spring does not build,
 * such as the entity listener, can then fetch beans, autowire objects and publish events. Spring
 * calls setApplicationContext when it creates this component, and that method stores the context
 * in a static field shared by every caller.
 */
package com.alvivex.core.context;

import com.alvivex.cm.context.scope.anno.SingletonScoped;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.stereotype.Component;

/**
 * Static access to the Spring application context.
 */
@Component
@SingletonScoped
public class PsApp implements ApplicationContextAware {

    private static Logger logger = LoggerFactory.getLogger(PsApp.class);

    private static ApplicationContext applicationContext;

    public PsApp() {
    }

    @PostConstruct
    public void init() {
        if (logger.isTraceEnabled()) {
            logger.trace("::PsApp::Initialized::");
        }
    }

    @PreDestroy
    public void destroy() {
        if (logger.isTraceEnabled()) {
            logger.trace("::PsApp::Destroyed::");
        }
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        PsApp.applicationContext = applicationContext;
    }

    /**
     * Throws a NullPointerException if called before Spring has created this component, because
     * the static context is still null then.
     */
    public static <T> T getBean(Class<T> beanClazz) {
        return applicationContext.getBean(beanClazz);
    }

    /**
     * Injects dependencies into an object that Spring did not create, such as one built with new.
     */
    public static void autowire(Object bean) {
        applicationContext.getAutowireCapableBeanFactory().autowireBean(bean);
    }

    public static <E extends ApplicationEvent> void publishEvent(E event) {
        applicationContext.publishEvent(event);
    }

}
