/*
 * Serializable holder that carries a result of type T with action errors, per-field errors, action
 * messages and paging counts. The add methods recreate a collection a setter left null before
 * appending, and the isHas checks treat null and empty alike.
 */
package com.alvivex.core.app.bl.io;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PsResponse<T> implements Serializable {

	private static final long serialVersionUID = 8792196634180266839L;
	
    /**
     * Each field name maps to its own list, so several errors for one field keep the order they
     * were added in.
     */
    private Map<String, List<String>> fieldErrors = new HashMap<String, List<String>>();
    private Collection<String> actionErrors = new LinkedList<String>();
    private Collection<String> actionMessages = new LinkedList<String>();
    
    /**
     * Plain counters with no checks; none is derived from another here.
     */
    private int page;
    private long records;
    private long total;

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public PsResponse() {
    	
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(long records) {
        this.records = records;
    }


    /**
     * The given map itself is stored, so later adds go into the caller's object; null is tolerated
     * by the add and isHas methods.
     */
    public void setFieldErrors(Map<String, List<String>> errors) {
        this.fieldErrors = errors;
    }

    public void setActionErrors(Collection<String> errorMessages) {
        this.actionErrors = errorMessages;
    }

    public void setActionMessages(Collection<String> messages) {
        this.actionMessages = messages;
    }
    
    public Map<String, List<String>> getFieldErrors() {
        return this.fieldErrors;
    }

    public Collection<String> getActionErrors() {
        return actionErrors;
    }

    public void addActionError(String message) {
        if (this.actionErrors == null) {
            this.actionErrors = new LinkedList<String>();
        }
        this.actionErrors.add(message);
    }

    /**
     * Example: adding "a" then "b" under "name" gives name -> [a, b].
     */
    public void addFieldError(String key, String value) {
        if (this.fieldErrors == null) {
            this.fieldErrors = new HashMap<String, List<String>>();
        }

        // If key hasn't been inserted before, create new container
        if (this.fieldErrors.get(key) == null) {
            this.fieldErrors.put(key, new LinkedList<String>());
        }

        this.fieldErrors.get(key).add(value);
    }

    public Collection<String> getActionMessages() {
        return this.actionMessages;
    }

    public void addActionMessage(String message) {
        if (this.actionMessages == null) {
            this.actionMessages = new LinkedList<String>();
        }

        this.actionMessages.add(message);
    }
    
    /**
     * Action messages never count as errors; a field key holding an empty list still counts, since
     * only the map's emptiness is checked.
     */
    public boolean isHasErrors() {

        if ((actionErrors != null) && (!actionErrors.isEmpty())) {
            return true;
        }
        
        if ((fieldErrors != null) && (!fieldErrors.isEmpty())) {
            return true;
        }

        return false;
    }
    
    public boolean isHasActionErrors() {

        if ((actionErrors != null) && (!actionErrors.isEmpty())) {
            return true;
        }
        
        return false;
    }

    public boolean isHasFieldErrors() {

        if ((fieldErrors != null) && (!fieldErrors.isEmpty())) {
            return true;
        }

        return false;
    }
    
    public boolean isHasActionMessages() {
        if ((actionMessages != null) && (!actionMessages.isEmpty())) {
            return true;
        }
        
        return false;
    }

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
	
	/**
	 * Argument order is total, page, records; swapping total and records compiles silently since
	 * both are long.
	 */
	public void setListInfo(long total, int page, long records) {
		this.total = total;
		this.page = page;
		this.records = records;
	}

    
}
