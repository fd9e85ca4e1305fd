/*
 * Entry-point base for work outside a request: each getTextProvider call builds a new default text
 * provider, the request IP is the local address, and the runtime class name stands in for the
 * request URL.
 */
package com.alvivex.core.app.activity;

import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.i18n.text.impl.PsDefaultTextProvider;
import com.alvivex.cm.utils.net.NetAddressReader;
import com.alvivex.core.aop.meta.PsEntryPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PsSystemActivity implements PsEntryPoint {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public PsTextProvider getTextProvider() {
		return new PsDefaultTextProvider();
	}
	@Override
	public String getRequestIp() {
		
		return NetAddressReader.getLocalIpAddress();
	}

	@Override
	public String getRequestUrl() {
		return this.getClass().getName();
	}
	

}
