package com.alvivex;

import com.alvivex.cm.context.scope.config.PsScopeConfigurer;
import com.alvivex.core.context.PsApp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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

	/** What the call prints to System.out and System.err, where slf4j-simple logs. */
	public static String printed(Runnable call) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(printed, true));
			System.setErr(new PrintStream(printed, true));
			call.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}
}
