package com.alvivex.core.app.data.entity;

import com.alvivex.cm.utils.gson.annotations.GsonExclude;
import com.alvivex.core.app.data.listener.PsPojoListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Base POJO type for all POJO to extend from.<br>
 * It contains essential fields and methods required by standard application such as creation and update data.
 * <p>
 * If other applications need their specific POJO type other than standard PsPojo, they can extend PsBasePojo and inject their own fields.
 */
@MappedSuperclass
@EntityListeners({PsPojoListener.class})
public abstract class PsPojo extends PsBasePojo implements Serializable {

    private static final long serialVersionUID = 6289471230307949014L;

    /**
     * Exclusion of two things. 1) Creation and update data fields. 2) Abstract Pojo properties.
     */
    public final static String EXCLUDE = EXPFX + ".version,"
                                         + EXPFX + ".creationIp,"
                                         + EXPFX + ".creationPgm,"
                                         + EXPFX + ".creationTime,"
                                         + EXPFX + ".creationTrx,"
                                         + EXPFX + ".creationUser,"
                                         + EXPFX + ".ludIp,"
                                         + EXPFX + ".ludPgm,"
                                         + EXPFX + ".ludTime,"
                                         + EXPFX + ".ludTrx,"
                                         + EXPFX + ".ludUser,"
                                         + EXPFX + ".recordReference";

    // Creation fields are filled once by PsPojoListener before insert. They are also listed in
    // EXCLUDE, so they stay out of output built with that exclusion list.
    @Column(nullable = true)
    private String creationUser;

    @Column(nullable = true)
    private String creationPgm;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = true)
    private Date creationTime;

    @Column(nullable = true)
    private String creationTrx;

    @Column(nullable = true)
    private String creationIp;

    // Last-update fields are set on insert to the same values as the creation fields.
    // PsPojoListener overwrites them before every update.
    @Column(nullable = true)
    private String ludUser;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = true)
    private Date ludTime;

    @Column(nullable = true)
    private String ludPgm;

    @Column(nullable = true)
    private String ludTrx;

    @Column(nullable = true)
    private String ludIp;

    // JSON snapshot of the state as loaded, set by PsPojoListener after load. It is not a column,
    // and it is kept out of JSON output, so it never nests inside a later snapshot.
    @Transient
    @GsonExclude
    private String preData;

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTrx() {
        return creationTrx;
    }

    public void setCreationTrx(String creationTrx) {
        this.creationTrx = creationTrx;
    }

    public String getCreationUser() {
        return creationUser;
    }

    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }

    public Date getLudTime() {
        return ludTime;
    }

    public void setLudTime(Date ludTime) {
        this.ludTime = ludTime;
    }

    public String getLudPgm() {
        return ludPgm;
    }

    public void setLudPgm(String ludPgm) {
        this.ludPgm = ludPgm;
    }

    public String getLudTrx() {
        return ludTrx;
    }

    public void setLudTrx(String ludTrx) {
        this.ludTrx = ludTrx;
    }

    public String getLudUser() {
        return ludUser;
    }

    public void setLudUser(String ludUser) {
        this.ludUser = ludUser;
    }

    public String getCreationPgm() {
        return creationPgm;
    }

    public void setCreationPgm(String creationPgm) {
        this.creationPgm = creationPgm;
    }

    public String getCreationIp() {
        return creationIp;
    }

    public void setCreationIp(String creationIp) {
        this.creationIp = creationIp;
    }

    public String getLudIp() {
        return ludIp;
    }

    public void setLudIp(String ludIp) {
        this.ludIp = ludIp;
    }

    public String getPreData() {
        return preData;
    }

    public void setPreData(String preData) {
        this.preData = preData;
    }

    /**
     * For user interface it should display record reference such as ID and code but not
     * randomly default UUID. UUID is only for program to understand.
     */
    @Override
    public String toString() {
        // Shows the subclass's record reference instead of the UUID that PsBasePojo.toString
        // returns.
        return getRecordReference();
    }

    // Each entity supplies a readable reference, such as an ID or code, for display.
    public abstract String getRecordReference();

}
