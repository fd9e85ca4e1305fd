/*
 * Base for business services: subclasses get a logger named after the concrete class, plus the
 * form validator and the current request's text provider, looked up through PsApp on every call.
 */
package com.alvivex.core.app.bl.svc;

import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.validation.PsFormValidator;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business logic Service.
 * Doesn't require {@code @AutoWired}.
 */
public abstract class PsService {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    protected PsFormValidator getFormValidator() {
        return PsApp.getBean(PsFormValidator.class);
    }

    protected PsTextProvider getTextProvider() {
        return PsApp.getBean(PsRequest.class).getTextProvider();
    }

}
