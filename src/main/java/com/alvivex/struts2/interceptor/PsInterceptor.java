package com.alvivex.struts2.interceptor;

import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the library's Struts interceptors.
 */
public abstract class PsInterceptor extends MethodFilterInterceptor {

	private static final long serialVersionUID = 3163484587040716372L;

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * The response of the current Struts request.
	 */
	protected HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}
}
