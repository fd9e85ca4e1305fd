/*
 * Holds the metadata of one request: a generated request id, the start time, function id, client
 * IP and URL, login session, and the result and exception texts shown in the end log. It also
 * keeps the JBoss logging NDC stack so log lines carry this context. start pushes the request id
 * and function id, setRequest pushes a non-empty IP, and setLoginSession pushes the user id.
 * destroy pops two entries unconditionally, so start must have run before it.
 */
package com.alvivex.core.context;

import com.alvivex.cm.context.scope.anno.ThreadScoped;
import com.alvivex.cm.i18n.text.PsTextProvider;
import com.alvivex.cm.i18n.text.impl.PsDefaultTextProvider;
import com.alvivex.cm.utils.gen.AutoGen;
import com.alvivex.core.context.meta.PsLoginSession;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.jboss.logging.NDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.stereotype.Component;

/**
 * Meta data of the current request.
 */
@Component
@ThreadScoped
public class PsRequest implements Serializable, DisposableBean {

    private static final long serialVersionUID = 244223904394703846L;

    private Logger logger = LoggerFactory.getLogger(getClass());

    private PsTextProvider textProvider;
    private String requestId = AutoGen.randomUuid();
    /**
     * Set when the bean is constructed, and end measures the duration from this moment rather than
     * from the call to start.
     */
    private Date requestDate = new Date();
    private String functionId;
    private String requestIp;
    private String requestUrl;
    private PsLoginSession loginSession;
    private String result;
    private String exception;

    public PsRequest() {
        if (logger.isDebugEnabled()) {
            logger.debug("[INIT]");
        }
    }

    public void start(String functionId) {

        logger.info("[START] " + functionId);

        this.functionId = functionId;

        NDC.push(requestId);
        NDC.push(functionId);
    }

    public void end() {
        long end = System.currentTimeMillis();
        // For example, a request created at 1000 ms and ended at 1250 ms logs 250ms.
        logger.info("[END] " + functionId + " " + (end - requestDate.getTime()) + "ms" + " | R: " + result + " | E: " + exception);
    }

    @Override
    public void destroy() throws Exception {

        // Pops take entries from the top of the stack, so what matters is that the number of pops
        // equals the number of pushes made for this request.
        if (loginSession != null) {
            NDC.pop();
        }

        if (StringUtils.isNotEmpty(requestIp)) {
            NDC.pop();
        }
        NDC.pop();
        NDC.pop();
    }

    public void setRequest(String requestIp, String requestUrl) {
        this.requestIp = requestIp;
        this.requestUrl = requestUrl;
        // Pushed only when non-empty, as destroy pops it only then.
        if (StringUtils.isNotEmpty(requestIp)) {
            NDC.push(requestIp);
        }
    }

    public void setLoginSession(PsLoginSession ls) {
        this.loginSession = ls;
        NDC.push(getUserId());
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getUserId() {
        if (loginSession != null && loginSession.getUser() != null) {
            return loginSession.getUser().getUserId();
        } else {
            return null;
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setTextProvider(PsTextProvider textProvider) {
        this.textProvider = textProvider;
    }

    public PsTextProvider getTextProvider() {
        // Falls back lazily to a default provider, so callers never get null, even if
        // setTextProvider was never called or was given null.
        if (textProvider == null) {
            textProvider = new PsDefaultTextProvider();
        }
        return textProvider;
    }

    public String getResult() {
        return result;
    }

    public String getException() {
        return exception;
    }

    public PsLoginSession getLoginSession() {
        return loginSession;
    }

}
