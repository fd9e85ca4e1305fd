package com.alvivex.core.app.bl.proc;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.validation.PsFormValidator;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;
import com.alvivex.core.support.PsRCore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business logic Process.
 * Doesn't require {@code @AutoWired}.
 */
public abstract class PsProcess<I, R> {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    protected PsFormValidator getFormValidator() {
        return PsApp.getBean(PsFormValidator.class);
    }

    protected PsTextProvider getTextProvider() {
        return PsApp.getBean(PsRequest.class).getTextProvider();
    }

    public R start(I form) {
        long start = System.currentTimeMillis();
        R result;
        try {
            result = execute(form);
        } catch (Exception e) {
            // Checked and unchecked exceptions from execute alike become a SystemException that
            // keeps the cause, and no timing line is logged for them.
            throw new SystemException(PsRCore.text.process_fail, e);
        }
        long end = System.currentTimeMillis();
        logger.info("[P] " + getClass().getName() + " [" + (end - start) + " ms]");
        return result;
    }

    protected abstract R execute(I form) throws Exception;

}
