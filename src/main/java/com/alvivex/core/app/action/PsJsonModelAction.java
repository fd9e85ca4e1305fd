/*
 * Abstract base for model-driven JSON actions. execute runs preExecuteJson, then the subclass's
 * executeJson, stores its return value as the response result, runs postExecuteJson and returns
 * success, which serializes the response as JSON without pretty printing. prepare does nothing by
 * default, leaving subclasses to build the model there.
 */
package com.alvivex.core.app.action;

import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;
import com.alvivex.core.app.bl.io.PsResponse;
import com.alvivex.core.app.data.entity.PsPojo;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;

@Results(value = {
    @Result(name = PsJsonModelAction.success, type = "json", params = { "root", "response", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonModelAction.error, type = "json", params = { "root", "response", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonModelAction.INPUT, type = "json", params = { "root", "response", "excludeProperties", "${excludeProperties}"}),
    @Result(name = PsJsonModelAction.login, type = "httpheader", params = { "error", "401", "errorMessage", "Unauthenticated"}),
    @Result(name = PsJsonModelAction.unauthorized, type = "httpheader", params = { "error", "403", "errorMessage", "Unauthorized"}),
})
public abstract class PsJsonModelAction<M, R> extends PsAction implements ModelDriven<M>, Preparable {

    private static final long serialVersionUID = -6736942743811036779L;

    public static final String RESPONSE = "response";

    public String getExcludeProperties() {
        return PsPojo.EXCLUDE;
    }

    private PsResponse<R> response;

    // Returned by getModel for ModelDriven; it stays null unless a subclass or setModel assigns
    // it, for example in prepare.
    protected M model;

    public PsJsonModelAction() {
        response = new PsResponse<R>();
    }

    public PsResponse<R> getResponse() {
        return response;
    }

    public void setResponse(PsResponse<R> response) {
        this.response = response;
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    // An exception from a hook or executeJson propagates, so the result is not stored and
    // postExecuteJson is skipped; errors added to the action are not copied into the response
    // here.
    @Override
    public String execute() throws Exception {

        preExecuteJson();
        R result = executeJson();
        response.setResult(result);
        postExecuteJson();
        return success;
    }

    @Override
    public void prepare() throws Exception {
    }

    protected void preExecuteJson() {
    }    // Override in subclass

    protected void postExecuteJson() {
    }    // Override in subclass

    protected abstract R executeJson();

}
