/*
 * Intercepts proxied method calls and, when the target is a PsEntryPoint and the method carries
 * @Entry, wraps the call in a PsRequest. The request is started with the annotation's function id
 * and given the target's IP, URL and text provider. After the call it records SUCCESS or ERROR
 * with the exception message, is ended, and the thread scope is refreshed. Any other call goes
 * straight to proceed untouched.
 */
package com.alvivex.core.aop;

import com.alvivex.cm.context.scope.config.PsScopeConfigurer;
import com.alvivex.core.aop.anno.Entry;
import com.alvivex.core.aop.meta.PsEntryPoint;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PsCoreAdvice implements MethodInterceptor {
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public Object invoke(MethodInvocation mi) throws Throwable {
		if(logger.isDebugEnabled()) {
			logger.debug("Intercepting: "+mi.getThis().getClass().getSimpleName()+"|"+mi.getMethod().getName());
		}
		Object o = mi.getThis();
		Entry ea = mi.getMethod().getAnnotation(Entry.class);
		String functionId = null;
		// Only @Entry methods on entry points are wrapped in a tracked request
		if(o instanceof PsEntryPoint && ea!=null) {
			PsEntryPoint target = (PsEntryPoint)o;
			if(logger.isDebugEnabled()) logger.debug("Setting PsRequest");

			// Defaults assume success; only the catch block overwrites them.
			String rc = "SUCCESS";
			String exception = "";
			functionId = ea.value();
			PsRequest req = PsApp.getBean(PsRequest.class);
			req.start(functionId);
			req.setRequest(target.getRequestIp(), target.getRequestUrl());
			req.setTextProvider(target.getTextProvider());
			
			Object output = null;
			
			try {
				output = mi.proceed();
			}
			catch(Exception e) { 
				rc = "ERROR";
				exception=e.getMessage();
				// The exception is rethrown unchanged, so callers still see it; the request keeps
				// only its message.
				throw e;
			}
			finally {
				// Runs on both the normal and the exception path, so every started request is
				// ended and the thread scope refreshed.
				req.setException(exception);
				req.setResult(rc);
				if(logger.isDebugEnabled()) logger.debug("Finish CoreAdvice::"+rc+" "+exception);
				
				req.end();
				PsApp.getBean(PsScopeConfigurer.class).refreshThread();
			}
			return output;
		}
		else {
			if(logger.isTraceEnabled()) logger.trace("Not instance of PsEntryPoint not intercepting::"+mi);
		}
		return mi.proceed();
	}
}
