/*
 * Supplies the text provider, URL and caller IP that PsCoreAdvice copies into PsRequest.
 */
package com.alvivex.core.aop.meta;

import com.alvivex.cm.i18n.text.PsTextProvider;

public interface PsEntryPoint {
	PsTextProvider getTextProvider();
	String getRequestUrl();
	String getRequestIp();
}
