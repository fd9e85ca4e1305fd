/*
 * Abstract action base whose error, login and unauthorized results send an HTTP status header with
 * a short message rather than a page: 500 for error, 403 for both login and unauthorized.
 */
package com.alvivex.core.app.action;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;

@Results(value = {
    @Result(name = PsAjaxAction.error, type = "httpheader", params = { "error", "500", "errorMessage", "Error encountered while processing request"}),
    @Result(name = PsAjaxAction.login, type = "httpheader", params = { "error", "403", "errorMessage", "Authentication Required"}),
    @Result(name = PsAjaxAction.unauthorized, type = "httpheader", params = { "error", "403", "errorMessage", "Authentication Required"}),
})
public abstract class PsAjaxAction extends PsAction {

    private static final long serialVersionUID = 1L;

   
}
