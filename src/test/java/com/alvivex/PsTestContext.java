package com.alvivex;

import com.alvivex.cm.context.scope.config.PsScopeConfigurer;
import com.alvivex.core.context.PsApp;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The one Spring context of the tests, scanning com.alvivex as an application does.
 */
public final class PsTestContext {
	private static AnnotationConfigApplicationContext ctx;

	public static synchronized AnnotationConfigApplicationContext get() {
		if (ctx == null) {
			ctx = new AnnotationConfigApplicationContext("com.alvivex");
		}
		return ctx;
	}

	/** Ends the thread's request beans, as the end of a request does. */
	public static void refreshThread() {
		PsApp.getBean(PsScopeConfigurer.class).refreshThread();
	}
}
