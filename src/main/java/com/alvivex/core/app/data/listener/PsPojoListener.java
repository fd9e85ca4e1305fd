/*
 * JPA entity callbacks that stamp audit data onto each PsPojo from the current PsRequest bean. On
 * insert, the creation and last-update fields both receive the same time, function id, user id, IP
 * and request id. On update, only the last-update fields are overwritten. After a load, the
 * entity's JSON form is stored in its transient preData, but only while preData is still empty.
 */
package com.alvivex.core.app.data.listener;

import com.alvivex.cm.utils.gson.PsGson;
import com.alvivex.core.app.data.entity.PsPojo;
import com.alvivex.core.context.PsApp;
import com.alvivex.core.context.PsRequest;

import java.util.Date;

import javax.persistence.PostLoad;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;

/**
 * Listener to update creation and last update data.
 */
public class PsPojoListener {

    /**
     * PrePersistent listener on creation.
     */
    @PrePersist
    public void preCreate(PsPojo pojo) {

        PsRequest ri = PsApp.getBean(PsRequest.class);

        // A single Date object serves both timestamps, so on insert the creation and last-update
        // times match exactly.
        Date creationTime = new Date();

        // creation data
        pojo.setCreationTime(creationTime);
        pojo.setCreationPgm(ri.getFunctionId());
        pojo.setCreationUser(ri.getUserId());
        pojo.setCreationIp(ri.getRequestIp());
        pojo.setCreationTrx(ri.getRequestId());

        // last update data starts out equal to the creation data
        pojo.setLudTime(creationTime);
        pojo.setLudPgm(ri.getFunctionId());
        pojo.setLudUser(ri.getUserId());
        pojo.setLudIp(ri.getRequestIp());
        pojo.setLudTrx(ri.getRequestId());

    }

    /**
     * Assigns pre-data for pre-update.
     */
    @PostLoad
    public void postLoad(PsPojo pojo) {

        String preData = pojo.getPreData();

        // A snapshot that is already set is not overwritten, so the state as first loaded is kept.
        if (StringUtils.isEmpty(preData)) {
            preData = PsGson.toJson(pojo);

            pojo.setPreData(preData);
        }
    }

    /**
     * Updates the last update data.
     */
    @PreUpdate
    public void preUpdate(PsPojo pojo) {

        PsRequest ri = PsApp.getBean(PsRequest.class);

        Date ludTime = new Date();

        pojo.setLudTime(ludTime);
        pojo.setLudPgm(ri.getFunctionId());
        pojo.setLudUser(ri.getUserId());
        pojo.setLudTrx(ri.getRequestId());
        pojo.setLudIp(ri.getRequestIp());
    }

}
