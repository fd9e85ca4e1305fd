package com.alvivex.struts2.interceptor;

/**
 * PsNoCacheAware tells the Request/Response Controller that you do not want the response
 * to be cached on client-side.
 */
public interface PsNoCacheAware {
}
