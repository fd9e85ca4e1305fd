/*
 * Abstract base for actions that answer with JSON: each instance starts with an empty PsResponse,
 * which subclasses fill and the json result serializes as its root. Properties named by
 * PsPojo.EXCLUDE are left out through the getter below.
 */
package com.alvivex.core.app.action;

import com.alvivex.core.app.bl.io.PsResponse;
import com.alvivex.core.app.data.entity.PsPojo;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;

/**
 * Success, error and input (a conversion error) serialize the response property as JSON, and
 * ${excludeProperties} is read from the getter below. Login and unauthorized send only a status header.
 */
@Results(value = {
    @Result(name = PsJsonAction.success, type = "json", params = { "root", "response", "prettyPrint", "true", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonAction.error, type = "json", params = { "root", "response", "prettyPrint", "true", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonAction.INPUT, type = "json", params = { "root", "response", "prettyPrint", "true", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonAction.login, type = "httpheader", params = { "error", "401", "errorMessage", "Unauthenticated"}),
    @Result(name = PsJsonAction.unauthorized, type = "httpheader", params = { "error", "403", "errorMessage", "Unauthorized"}),
})
public abstract class PsJsonAction<R> extends PsAction {

    private static final long serialVersionUID = -6736942743811036779L;

    // Same text as the literal root parameter in the results above, so renaming the response
    // property means changing both.
    public static final String RESPONSE = "response";

    // Read through the ${excludeProperties} expression on each json result, so an override changes
    // what is left out.
    public String getExcludeProperties() {
        return PsPojo.EXCLUDE;
    }

    private PsResponse<R> response;

    // Creating the response here lets subclasses call getResponse at once without a null check.
    public PsJsonAction() {
        response = new PsResponse<R>();
    }

    public PsResponse<R> getResponse() {
        return response;
    }

    public void setResponse(PsResponse<R> response) {
        this.response = response;
    }

}
